/*
 * Parses one page of recommended articles from the articles key; toString prints the list, then
 * MultiPage's own string.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendListResponse extends MultiPage {
    @Expose
    @SerializedName("articles")
    public List<Article2> articles;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Recommend{");
        sb.append("articles=").append(articles);
        sb.append("," + super.toString());
        sb.append('}');
        return sb.toString();
    }
}
