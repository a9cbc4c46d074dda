/*
 * Parses one page of inbox notifications from the inboxs key into a LinkedList.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class InboxResponse extends MultiPage {

    @Expose
    @SerializedName("inboxs")
    public LinkedList<NotificationItem> inboxes;

    @Override
    public String toString() {
        // Prints only the inbox list; MultiPage's fields are not included.
        final StringBuilder sb = new StringBuilder("InboxResponse{");
        sb.append("inbox=").append(inboxes);
        sb.append('}');
        return sb.toString();
    }
}
