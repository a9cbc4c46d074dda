/*
 * Parses one page of followed users from the data key into a LinkedList of User; toString prints
 * the users, then MultiPage's own string.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class FollowsResponse extends MultiPage {

    @Expose
    @SerializedName("data")
    public LinkedList<User> followUsers;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Follows{");
        sb.append("users=").append(followUsers);
        sb.append("," + super.toString());
        sb.append('}');
        return sb.toString();
    }
}
