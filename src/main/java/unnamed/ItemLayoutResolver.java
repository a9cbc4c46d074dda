package unnamed;

import com.elmetra.snowx.R;

import com.elmetra.snowx.R;

public class ItemLayoutResolver {
  /**
   * Unknown or null types get the empty layout. Every other match ignores case, except "hot_live",
   * which must match exactly.
   */
  public static int layoutForType(String type) {
    int resId = R.layout.item_video_play;
    if ("header".equalsIgnoreCase(type)) {
      resId = R.layout.item_normal_header;
    } else if ("banner".equalsIgnoreCase(type)) {
      resId = R.layout.item_banner;
    } else if ("hot_live".equals(type)) {
      resId = R.layout.item_live_item;
    } else if ("topic".equalsIgnoreCase(type)) {
      resId = R.layout.item_topic;
    } else if (("picture".equalsIgnoreCase(type) || "microblog".equalsIgnoreCase(type))) {
      resId = R.layout.item_photo_wall;
    } else if ("article".equalsIgnoreCase(type)) {
      resId = R.layout.item_article;
    } else if ("user_recommend".equalsIgnoreCase(type)) {
      resId = R.layout.item_user_recommend_list;
    } else if ("video".equalsIgnoreCase(type)) {
      resId = R.layout.item_video_play;
    } else if ("footer".equalsIgnoreCase(type)) {
      resId = R.layout.item_normal_footer;
    } else if ("comment".equalsIgnoreCase(type)) {
      resId = R.layout.item_comment;
    } else if ("article_detail".equalsIgnoreCase(type)) {
      resId = R.layout.item_photo_detail;
    } else if ("video_detail".equalsIgnoreCase(type)) {
      resId = R.layout.item_video_detail;
    } else if ("course_video".equalsIgnoreCase(type) || "tutorial".equalsIgnoreCase(type)) {
      resId = R.layout.item_video_play;
    } else if ("course".equalsIgnoreCase(type)) {
      resId = R.layout.item_course;
    } else if ("course_unit".equalsIgnoreCase(type)) {
      resId = R.layout.item_course_unit;
    } else {
      resId = R.layout.item_type_empty;
    }
    return resId;
  }
}
