/*
 * Parses a page of users that can carry four separate lists, under users, friends, maybe and
 * recommend. Each is a LinkedList of User, and MultiPage's fields come alongside.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class UserResponse extends MultiPage {
    @Expose
    @SerializedName("users")
    public LinkedList<User> users;

    @Expose
    @SerializedName("friends")
    public LinkedList<User> friends;

    @Expose
    @SerializedName("maybe")
    public LinkedList<User> maybeUsers;

    @Expose
    @SerializedName("recommend")
    public LinkedList<User> recommendUsers;

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("UserResponse{");
        // Null lists print as empty text; the string starts with friends rather than users and
        // ends with MultiPage's own string.
        sb.append("friends=").append(friends == null ? "" : friends);
        sb.append(",users=").append(users == null ? "" : users);
        sb.append(",maybe=").append(maybeUsers == null ? "" : maybeUsers);
        sb.append("recommend=").append(recommendUsers == null ? "" : recommendUsers);
        sb.append(super.toString());
        sb.append('}');
        return sb.toString();
    }
}
