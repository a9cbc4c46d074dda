/*
 * Describes one splash entry that Gson fills from JSON and SplashDao stores in the splash table.
 * path has no @Expose, so Gson leaves it alone; it is filled locally, for example from the splash
 * table's path column.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.File;

public class Splash {
  @Expose
  @SerializedName("id")
  public long id;

  @Expose
  @SerializedName("image")
  public String image;

  public String path;

  @Expose
  @SerializedName("action")
  public String action;

  /**
   * The JSON key is lowercase starttime; SplashDao compares this value and endTime with
   * System.currentTimeMillis.
   */
  @Expose
  @SerializedName("starttime")
  public long startTime;

  @Expose
  @SerializedName("endtime")
  public long endTime;

  @Expose
  @SerializedName("status")
  public String status;

  @Expose
  @SerializedName("article")
  public String article;

  /**
   * True only when path is non-empty and a file exists there; a path whose file has been removed
   * gives false.
   */
  public boolean hasCachedFile() {
    return (!TextUtils.isEmpty(path) && new File(path).exists());
  }

  @Override public String toString() {
    return "Splash{" +
        "id=" + id +
        ", image='" + image + '\'' +
        ", path='" + path + '\'' +
        ", action='" + action + '\'' +
        ", starttime=" + startTime +
        ", endtime=" + endTime +
        ", status='" + status + '\'' +
        ", article='" + article + '\'' +
        '}';
  }
}
