/*
 * Parses an unread count from the count key; toString prints only the count, without MultiPage's
 * fields.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UnreadResponse extends MultiPage {

    @Expose
    @SerializedName("count")
    public long count;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UnReadResponse{");
        sb.append("count=").append(count);
        sb.append('}');
        return sb.toString();
    }
}
