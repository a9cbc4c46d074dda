/*
 * Holds a tag with a numeric id, a name and a memo. Gson reads it from JSON, and it is also passed
 * through Parcels as an element of LiveRoom.tags. toString returns only the name, so code that
 * shows a tag as text sees just that.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveTag implements Parcelable {
  @Expose
  @SerializedName("id")
  public long id;

  @Expose
  @SerializedName("name")
  public String name;

  @Expose
  @SerializedName("memo")
  public String memo;

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes id, then name, then memo; LiveTag(Parcel) must read them in the same order.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.id);
    dest.writeString(this.name);
    dest.writeString(this.memo);
  }

  public LiveTag() {
  }

  protected LiveTag(Parcel in) {
    this.id = in.readLong();
    this.name = in.readString();
    this.memo = in.readString();
  }

  /**
   * LiveRoom's createTypedArrayList calls this CREATOR once for each tag in the list.
   */
  public static final Parcelable.Creator<LiveTag> CREATOR =
      new Parcelable.Creator<LiveTag>() {
        @Override public LiveTag createFromParcel(Parcel source) {
          return new LiveTag(source);
        }

        @Override public LiveTag[] newArray(int size) {
          return new LiveTag[size];
        }
      };

  /**
   * Returns null when name was never set.
   */
  @Override public String toString() {
    return name;
  }
}
