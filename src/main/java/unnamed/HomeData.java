/*
 * Bundles the home screen response: a carousel entry, the tag list, a suggested-friends entry and
 * the first article page, each under its own key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeData {
    /**
     * The carousels key is read into one Article2, not a list.
     */
    @Expose
    @SerializedName("carousels")
    public Article2 carouselArticle;

    @Expose
    @SerializedName("tagsResp")
    public TagResponse tagList;

    @Expose
    @SerializedName("maybeFriendResp")
    public Article2 maybeFriendArticle;

    @Expose
    @SerializedName("articleListResp")
    public RecommendResponse articleList;
}
