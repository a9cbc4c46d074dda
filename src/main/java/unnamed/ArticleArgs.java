package unnamed;

/**
 * The browser screen's arguments for a post: its web page on the API host, under its title.
 */
public class ArticleArgs {

    public static BrowserData build(int articleId, String title) {
        return new BrowserData(title, ApiUrls.getApiBaseUrl() + "web/article/" + articleId + ".html");
    }
}
