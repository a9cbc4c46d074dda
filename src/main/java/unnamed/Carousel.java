/*
 * Holds one carousel slide parsed by Gson: an image, a link URL, a title, an id and a nested
 * Article2. It can pass between components as a Parcelable.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

public class Carousel implements Parcelable {

    @Expose
    @SerializedName("image")
    public String image;
    @Expose
    @SerializedName("url")
    public String linkUrl;
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("id")
    public String carouselId;

    @Expose
    @SerializedName("article")
    public Article2 article;

    /**
     * Reads the four strings in the order writeToParcel writes them; article is not part of the
     * parcel and is null after this constructor.
     */
    protected Carousel(Parcel in) {
        image = in.readString();
        linkUrl = in.readString();
        title = in.readString();
        carouselId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(linkUrl);
        dest.writeString(title);
        dest.writeString(carouselId);
    }

    public static final Creator<Carousel> CREATOR = new Creator<Carousel>() {
        @Override
        public Carousel createFromParcel(Parcel in) {
            return new Carousel(in);
        }

        @Override
        public Carousel[] newArray(int size) {
            return new Carousel[size];
        }
    };

    /**
     * Gson uses this no-arg constructor when parsing carousels.
     */
    public Carousel() {
    }
}
