/*
 * Wraps a channel page response with two nested objects: the channel list under channelListResp
 * and a page of articles under articleListResp.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelPage {

    @Expose
    @SerializedName("channelListResp")
    public ChannelListHolder channelList;

    @Expose
    @SerializedName("articleListResp")
    public ArticleListHolder articleList;

    public static class ChannelListHolder {
        @Expose
        @SerializedName("channels")
        public List<Channel> channels;
    }

    /**
     * Extends MultiPage, so Gson also fills MultiPage's fields from the same articleListResp
     * object.
     */
    public static class ArticleListHolder extends MultiPage {
        @Expose
        @SerializedName("articles")
        public List<Article2> articles;
    }
}
