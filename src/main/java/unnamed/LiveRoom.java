/*
 * Describes one live room: Gson fills the exposed fields from JSON, and the Parcelable side lets
 * the same object move between Android components. writeToParcel writes fifteen values and
 * LiveRoom(Parcel) reads them back in exactly that order, with the tags list in the middle.
 * Adding, removing or reordering a field means changing both methods together, or every later
 * value would land in the wrong field. Nested LiveTag items are rebuilt through LiveTag.CREATOR.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LiveRoom implements Parcelable {
  @Expose
  @SerializedName("screenName")
  public String screenName;

  @Expose
  @SerializedName("cover")
  public String cover;

  @Expose
  @SerializedName("title")
  public String title;

  @Expose
  @SerializedName("status")
  public String status;

  @Expose
  @SerializedName("watchCountDes")
  public String watchCountDes;

  @Expose
  @SerializedName("visitors")
  public String visitors;

  @Expose
  @SerializedName("position")
  public String position;

  @Expose
  @SerializedName("chatroomId")
  public String chatroomId;

  @Expose
  @SerializedName("hdlUrl")
  public String hdlUrl;

  @Expose
  @SerializedName("hlsUrl")
  public String hlsUrl;

  @Expose
  @SerializedName("rtmpUrl")
  public String rtmpUrl;

  @Expose
  @SerializedName("liveId")
  public String liveId;

  /**
   * LiveTag is itself Parcelable, which is what lets this list go through writeTypedList and
   * createTypedArrayList.
   */
  @Expose
  @SerializedName("tags")
  public List<LiveTag> tags;

  @Expose
  @SerializedName("easemobUid")
  public String easemobUid;

  @Expose
  @SerializedName("easemobPwd")
  public String easemobPwd;

  public LiveRoom() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.screenName);
    dest.writeString(this.cover);
    dest.writeString(this.title);
    dest.writeString(this.status);
    dest.writeString(this.watchCountDes);
    dest.writeString(this.visitors);
    dest.writeString(this.position);
    dest.writeString(this.chatroomId);
    dest.writeString(this.hdlUrl);
    dest.writeString(this.hlsUrl);
    dest.writeString(this.rtmpUrl);
    dest.writeString(this.liveId);
    // Must stay at the same position as createTypedArrayList in LiveRoom(Parcel); the list size is
    // written first, then each tag.
    dest.writeTypedList(this.tags);
    dest.writeString(this.easemobUid);
    dest.writeString(this.easemobPwd);
  }

  public LiveRoom(Parcel in) {
    this.screenName = in.readString();
    this.cover = in.readString();
    this.title = in.readString();
    this.status = in.readString();
    this.watchCountDes = in.readString();
    this.visitors = in.readString();
    this.position = in.readString();
    this.chatroomId = in.readString();
    this.hdlUrl = in.readString();
    this.hlsUrl = in.readString();
    this.rtmpUrl = in.readString();
    this.liveId = in.readString();
    // Reads the list written by writeTypedList, building each element with LiveTag.CREATOR.
    this.tags = in.createTypedArrayList(LiveTag.CREATOR);
    this.easemobUid = in.readString();
    this.easemobPwd = in.readString();
  }

  /**
   * Android uses CREATOR to rebuild LiveRoom objects and arrays from a Parcel, for example when
   * one is passed in an Intent.
   */
  public static final Parcelable.Creator<LiveRoom> CREATOR =
      new Parcelable.Creator<LiveRoom>() {
        @Override public LiveRoom createFromParcel(Parcel source) {
          return new LiveRoom(source);
        }

        @Override public LiveRoom[] newArray(int size) {
          return new LiveRoom[size];
        }
      };
}
