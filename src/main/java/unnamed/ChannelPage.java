package unnamed;

import java.util.List;

/**
 * Two sections of one response, each under its own key. Only the article section carries MultiPage
 * fields.
 */
public class ChannelPage {

    @aog
    @aoi(a = "channelListResp")
    public ChannelListHolder channelList;

    @aog
    @aoi(a = "articleListResp")
    public ArticleListHolder articleList;

    public static class ChannelListHolder {
        @aog
        @aoi(a = "channels")
        public List<Channel> channels;
    }

    public static class ArticleListHolder extends MultiPage {
        @aog
        @aoi(a = "articles")
        public List<Article2> articles;
    }
}
