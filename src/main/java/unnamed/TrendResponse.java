package unnamed;

import java.util.List;

public class TrendResponse extends MultiPage {
    @aog
    @aoi(a = "articles")
    public List<Article2> articles;

    /**
     * Adds the MultiPage text from super after the articles.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Trend{");
        sb.append("articles=").append(articles);
        sb.append("," + super.toString());
        sb.append('}');
        return sb.toString();
    }
}
