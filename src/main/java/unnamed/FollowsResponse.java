package unnamed;

import java.util.LinkedList;

public class FollowsResponse extends MultiPage {

    @aog
    @aoi(a = "data")
    public LinkedList<User> followUsers;

    /**
     * Adds the MultiPage text from super after the users.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Follows{");
        sb.append("users=").append(followUsers);
        sb.append("," + super.toString());
        sb.append('}');
        return sb.toString();
    }
}
