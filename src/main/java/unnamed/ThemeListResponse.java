/*
 * Parses a page of themes, each held as an Article2, and can pass that list between components as
 * a Parcelable. Only the themes list goes into the parcel, written with writeTypedList and rebuilt
 * with Article2.CREATOR. The MultiPage fields are therefore left at their defaults after a parcel
 * round trip.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ThemeListResponse extends MultiPage implements Parcelable {

    @Expose
    @SerializedName("themes")
    public List<Article2> themes;

    protected ThemeListResponse(Parcel in) {
        // Reads the one list writeToParcel wrote; a null list comes back null.
        themes = in.createTypedArrayList(Article2.CREATOR);
    }

    public static final Creator<ThemeListResponse> CREATOR = new Creator<ThemeListResponse>() {
        @Override
        public ThemeListResponse createFromParcel(Parcel in) {
            return new ThemeListResponse(in);
        }

        @Override
        public ThemeListResponse[] newArray(int size) {
            return new ThemeListResponse[size];
        }
    };

    @Override
    public String toString() {
        // Delegates to MultiPage, so the themes are not printed.
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(themes);
    }
}
