/*
 * Parses one page of comments, each held as an Article2, from the remarks key; toString appends
 * MultiPage's own string after the list.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class CommentResponse extends MultiPage {

    @Expose
    @SerializedName("remarks")
    public LinkedList<Article2> remarks;

    @Override
    public String toString() {
        return "CommentResponse{" +
                "remarks=" + remarks +
                "," + super.toString() +
                '}';
    }
}
