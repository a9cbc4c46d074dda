package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a post, and its place in the post's photo wall.
 */
public class PhotoItem implements Parcelable {
    public String path;
    public String thumbPath;
    public String url;
    public String thumbUrl;
    public int position;

    public PhotoItem() {
    }

    protected PhotoItem(Parcel in) {
        path = in.readString();
        thumbPath = in.readString();
        url = in.readString();
        thumbUrl = in.readString();
        position = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(thumbPath);
        dest.writeString(url);
        dest.writeString(thumbUrl);
        dest.writeInt(position);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoItem> CREATOR = new Creator<PhotoItem>() {
        @Override
        public PhotoItem createFromParcel(Parcel in) {
            return new PhotoItem(in);
        }

        @Override
        public PhotoItem[] newArray(int size) {
            return new PhotoItem[size];
        }
    };
}
