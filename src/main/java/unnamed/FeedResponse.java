/*
 * Gson model that adds an "article" field to the paging data from MultiPage. toString prints empty
 * text when article is null.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedResponse extends MultiPage {
    @Expose
    @SerializedName("article")
    public Feed article;

    @Override
    public String toString() {
        return "FeedResponse{" +
                "article=" + (article == null ? "" : article) + "," +
                super.toString() +
                '}';
    }
}
