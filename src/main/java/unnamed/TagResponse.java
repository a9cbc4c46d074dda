package unnamed;

import java.util.List;

public class TagResponse extends MultiPage {

    @aog
    @aoi(a = "tags")
    public List<Article2> tags;

    /**
     * Adds the MultiPage text from super after the tags.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Tag{");
        sb.append("tags=").append(tags);
        sb.append("," + super.toString());
        sb.append('}');
        return sb.toString();
    }
}
