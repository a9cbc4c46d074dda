/*
 * Parses one page of tags, each held as an Article2, from the tags key; toString appends
 * MultiPage's own string.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TagResponse extends MultiPage {

    @Expose
    @SerializedName("tags")
    public List<Article2> tags;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Tag{");
        sb.append("tags=").append(tags);
        sb.append("," + super.toString());
        sb.append('}');
        return sb.toString();
    }
}
