package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * The page the in-app browser opens: its title and address.
 */
public class BrowserData implements Parcelable {
    public String title;
    public String url;

    public BrowserData() {
    }

    public BrowserData(String title, String url) {
        this.title = title;
        this.url = url;
    }

    protected BrowserData(Parcel in) {
        title = in.readString();
        url = in.readString();
    }

    /** Only an address that can be loaded is valid. */
    public boolean isValid() {
        return !TextUtils.isEmpty(url);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BrowserData> CREATOR = new Creator<BrowserData>() {
        @Override
        public BrowserData createFromParcel(Parcel in) {
            return new BrowserData(in);
        }

        @Override
        public BrowserData[] newArray(int size) {
            return new BrowserData[size];
        }
    };
}
