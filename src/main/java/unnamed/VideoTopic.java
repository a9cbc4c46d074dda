package unnamed;

import java.util.List;

/**
 * totalPercent is kept as a String here, while Article2.percent is a float.
 */
public class VideoTopic extends MultiPage {
    @aog
    @aoi(a = "profile")
    public String profile;

    @aog
    @aoi(a = "cover")
    public String coverUrl;

    @aog
    @aoi(a = "title")
    public String videoTitle;

    @aog
    @aoi(a = "totalPercent")
    public String totalPercent;

    @aog
    @aoi(a = "videoes")
    public List<Article2> videos;
}
