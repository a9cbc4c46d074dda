/*
 * Holds one article as Gson reads it: each exposed field takes the JSON key named in its
 * @SerializedName, and images is a list of strings.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article {

  // 标题
  @Expose
  @SerializedName("title")
  public String title;

  // 摘要
  @Expose
  @SerializedName("summary")
  public String summary;

  // 原文链接
  @Expose
  @SerializedName("detailUrl")
  public String detailUrl;

  // 图片链接
  @Expose
  @SerializedName("images")
  public List<String> images;
}
