package unnamed;

/**
 * The carousels and maybeFriendResp sections each map to a single Article2, not a list.
 */
public class HomeData {
    @aog
    @aoi(a = "carousels")
    public Article2 carouselArticle;

    @aog
    @aoi(a = "tagsResp")
    public TagResponse tagList;

    @aog
    @aoi(a = "maybeFriendResp")
    public Article2 maybeFriendArticle;

    @aog
    @aoi(a = "articleListResp")
    public RecommendResponse articleList;
}
