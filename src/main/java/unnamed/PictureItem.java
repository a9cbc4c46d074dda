/*
 * A picture record that Gson maps to and from JSON keys and that Android can pass between
 * components as a Parcel. Its fields go to and from the parcel in one fixed order: id, index,
 * path, success, compress, fallenCount.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PictureItem implements Parcelable {
    @Expose
    @SerializedName("id")
    public long id = 0L;
    @Expose
    @SerializedName("index")
    public int index = 0;

    @Expose
    @SerializedName("path")
    public String path = null;
    @Expose
    @SerializedName("success")
    public boolean success = false;
    @Expose
    @SerializedName("compress")
    public boolean compress = false;
    /**
     * Serialized under the JSON key fallen, not under the field name.
     */
    @Expose
    @SerializedName("fallen")
    public int fallenCount = 0;


    /**
     * True for a null or empty path.
     */
    public boolean isPathEmpty() {
        return TextUtils.isEmpty(path);
    }

    public PictureItem() {

    }

    @Override
    public String toString() {
        return "Picture{" +
                "id=" + id +
                ", index=" + index +
                ", path='" + path + '\'' +
                ", success=" + success +
                ", compress=" + compress +
                ", fallen=" + fallenCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.index);
        dest.writeString(this.path);
        // Each boolean travels as one byte, 1 or 0, and the constructor below reads any nonzero
        // byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeByte(this.compress ? (byte) 1 : (byte) 0);
        dest.writeInt(this.fallenCount);
    }

    /**
     * Must read in exactly the order writeToParcel writes, or later values are read from the wrong
     * bytes. A null path comes back as null.
     */
    protected PictureItem(Parcel in) {
        this.id = in.readLong();
        this.index = in.readInt();
        this.path = in.readString();
        this.success = in.readByte() != 0;
        this.compress = in.readByte() != 0;
        this.fallenCount = in.readInt();
    }

    public static final Parcelable.Creator<PictureItem> CREATOR = new Parcelable.Creator<PictureItem>() {
        @Override
        public PictureItem createFromParcel(Parcel source) {
            return new PictureItem(source);
        }

        @Override
        public PictureItem[] newArray(int size) {
            return new PictureItem[size];
        }
    };
}
