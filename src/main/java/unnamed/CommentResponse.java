package unnamed;

import java.util.LinkedList;

public class CommentResponse extends MultiPage {

    @aog
    @aoi(a = "remarks")
    public LinkedList<Article2> remarks;

    /**
     * Appends the MultiPage text from super after the remarks.
     */
    @Override
    public String toString() {
        return "CommentResponse{" +
                "remarks=" + remarks +
                "," + super.toString() +
                '}';
    }
}
