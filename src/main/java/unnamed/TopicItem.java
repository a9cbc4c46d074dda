/*
 * A topic tag that Gson fills from the JSON keys id, name, image and memo, plus two local flags.
 * It travels between components as a Parcel that holds id, name, image, memo, deletable and
 * defaultTag in that fixed order.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class TopicItem implements Parcelable {
    @Expose
    @SerializedName("id")
    public long id = 0L;
    @Expose
    @SerializedName("name")
    public String name = "";
    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("memo")
    public String memo;

    /**
     * These flags carry no JSON annotations but do go through the parcel; a new item is deletable
     * and not a default tag.
     */
    public boolean deletable = true;
    public boolean defaultTag = false;

    /**
     * An id of zero or below counts as unsaved, so a new TopicItem() starting at 0 is unsaved.
     */
    public boolean isUnsaved() {
        return id <= 0;
    }

    public TopicItem() {
    }

    /**
     * Reads in the same order writeToParcel writes; each boolean comes back true for any nonzero
     * byte.
     */
    protected TopicItem(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.image = in.readString();
        this.memo = in.readString();
        this.deletable = in.readByte() != 0;
        this.defaultTag = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.memo);
        dest.writeByte(this.deletable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.defaultTag ? (byte) 1 : (byte) 0);
    }

    public static final Parcelable.Creator<TopicItem> CREATOR = new Parcelable.Creator<TopicItem>() {
        @Override
        public TopicItem createFromParcel(Parcel source) {
            return new TopicItem(source);
        }

        @Override
        public TopicItem[] newArray(int size) {
            return new TopicItem[size];
        }
    };

    @Override
    public String toString() {
        return "Topic{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", image='" + image + '\'' +
                ", memo='" + memo + '\'' +
                ", isDeletable=" + deletable +
                ", defaultTag=" + defaultTag +
                '}';
    }
}
