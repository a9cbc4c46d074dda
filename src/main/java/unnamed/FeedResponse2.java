/*
 * Parses a detail response: the article itself under article and its comments under remarks, with
 * MultiPage's fields alongside.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class FeedResponse2 extends MultiPage {

    @Expose
    @SerializedName("article")
    public Article2 article;//详情文章。

    @Expose
    @SerializedName("remarks")
    public LinkedList<Article2> remarks;//评论列表

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("FeedResponse{");
        // A null article prints as empty text; the remarks list is not included in the string.
        sb.append("article=").append(article == null ? "" : article);
        sb.append(",").append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
