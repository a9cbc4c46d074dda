package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a photo wall and the rectangle it takes on screen, for the zoom into the preview
 * and back.
 */
public class ImageInfo implements Parcelable {
    public String url;
    public String thumbUrl;
    public int width;
    public int height;
    public int left;
    public int top;
    public int targetWidth;
    public int targetHeight;

    public ImageInfo() {
    }

    protected ImageInfo(Parcel in) {
        url = in.readString();
        thumbUrl = in.readString();
        width = in.readInt();
        height = in.readInt();
        left = in.readInt();
        top = in.readInt();
        targetWidth = in.readInt();
        targetHeight = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(thumbUrl);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(left);
        dest.writeInt(top);
        dest.writeInt(targetWidth);
        dest.writeInt(targetHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };
}
