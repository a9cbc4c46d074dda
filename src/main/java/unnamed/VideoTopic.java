/*
 * Parses a video topic: its profile, cover URL, title and total percent as text, plus one page of
 * videos as Article2 items under the videoes key.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoTopic extends MultiPage {
    @Expose
    @SerializedName("profile")
    public String profile;

    @Expose
    @SerializedName("cover")
    public String coverUrl;

    @Expose
    @SerializedName("title")
    public String videoTitle;

    @Expose
    @SerializedName("totalPercent")
    public String totalPercent;

    @Expose
    @SerializedName("videoes")
    public List<Article2> videos;
}
