/*
 * Holds a user's nickname, avatars string and gender as Gson reads them from JSON keys of the same
 * names.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfo {
  @Expose
  @SerializedName("nickname")
  public String nickname;

  @Expose
  @SerializedName("avatars")
  public String avatars;

  @Expose
  @SerializedName("gender")
  public String gender;
}
