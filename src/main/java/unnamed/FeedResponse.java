package unnamed;

/**
 * toString prints an empty string for a missing article, then the MultiPage fields.
 */
public class FeedResponse extends MultiPage {
    @aog
    @aoi(a = "article")
    public Feed article;

    @Override
    public String toString() {
        return "FeedResponse{" +
                "article=" + (article == null ? "" : article) + "," +
                super.toString() +
                '}';
    }
}
