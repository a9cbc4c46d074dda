package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the four strings are parcelled. article is not written, so a Carousel read from a parcel
 * has null there.
 */
public class Carousel implements Parcelable {

    @aog
    @aoi(a = "image")
    public String image;
    @aog
    @aoi(a = "url")
    public String linkUrl;
    @aog
    @aoi(a = "title")
    public String title;

    @aog
    @aoi(a = "id")
    public String carouselId;

    @aog
    @aoi(a = "article")
    public Article2 article;

    /**
     * The read order matches writeToParcel: image, linkUrl, title, carouselId.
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

    public Carousel() {
    }
}
