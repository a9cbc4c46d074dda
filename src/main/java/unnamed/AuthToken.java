/*
 * Carries a single token string that Gson fills from the JSON key "token".
 */
package unnamed;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthToken {
  @Expose
  @SerializedName("token")
  public String token;
}
