/*
 * Models one notification read from JSON by Gson. The string field type is mapped to a small
 * integer through the static TYPE_CODES table. Both getTypeCode and getTypeDescription consult
 * that table, so a new type string must be added there before either method recognizes it.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class NotificationItem {
  /**
   * Filled once in the static block and only read afterwards; its keys are the type strings the
   * code recognizes.
   */
  private static HashMap<String, Integer> TYPE_CODES = new HashMap<>();

  static {
    TYPE_CODES.put("like", 0);
    TYPE_CODES.put("comment", 1);
    TYPE_CODES.put("at", 2);
    TYPE_CODES.put("follow", 3);
    TYPE_CODES.put("official", 4);
  }

  @Expose
  @SerializedName("id")
  public long id;

  @Expose
  @SerializedName("uid")
  public long uid;

  @Expose
  @SerializedName("feedId")
  public long feedId;

  /**
   * Stays -1 unless the JSON supplies publishId.
   */
  @Expose
  @SerializedName("publishId")
  public long publishId = -1;

  @Expose
  @SerializedName("type")
  public String type;

  @Expose
  @SerializedName("nickname")
  public String nickname;

  @Expose
  @SerializedName("avatars")
  public String avatars;

  @Expose
  @SerializedName("title")
  public String title;

  @Expose
  @SerializedName("content")
  public String content;

  @Expose
  @SerializedName("action")
  public String action;

  @Expose
  @SerializedName("timestamp")
  public long timestamp;

  @Expose
  @SerializedName("timeFormat")
  public String timeFormat;

  @Expose
  @SerializedName("timeDesc")
  public String timeDesc;

  @Expose
  @SerializedName("isNew")
  public boolean isNew;

  @Expose
  @SerializedName("gender")
  public String gender;

  @Expose
  @SerializedName("description")
  public String description;

  @Expose
  @SerializedName("hasMore")
  public boolean hasMore = false;

  public int getTypeCode() {
    Integer code = TYPE_CODES.get(type);
    // An unknown or null type yields -1, because HashMap.get returns null for a missing key,
    // including null.
    return code == null ? -1 : code;
  }

  public static String getTypeDescription(String type) {
    Integer t = TYPE_CODES.get(type);
    int code = t == null ? -1 : t;

    // Codes with no case below keep this empty string, for example 4 for "official" or -1 for an
    // unknown type.
    String text = "";
    switch (code) {
      case 0:
        text = "有喜欢了你的内容";
        break;
      case 1:
        text = "评论了你";
        break;
      case 2:
        text = "有人@了你";
        break;
      case 3:
        text = "关注了你";
        break;
    }
    return text;
  }
}
