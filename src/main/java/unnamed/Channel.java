/*
 * Holds a channel with its id, its name and the list of themes inside it, parsed by Gson and
 * passed between components as a Parcelable. The ids are boxed Long, written with writeValue and
 * read with readValue, so a null id stays null after the round trip instead of becoming 0. Each
 * ChannelTheme is parcelled inside its channel's typed list. For that reason ChannelTheme's
 * writeToParcel and its reading constructor must keep the same field order as each other.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Channel implements Parcelable {

    @Expose
    @SerializedName("id")
    public Long channelId; //频道id

    @Expose
    @SerializedName("name")
    public String channelName; //频道名称

    @Expose
    @SerializedName("themes")
    public List<ChannelTheme> themes; //专题


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records the value's type along with it, which is what lets a null Long be
        // written at all.
        dest.writeValue(this.channelId);
        dest.writeString(this.channelName);
        // A null themes list reads back as null through createTypedArrayList.
        dest.writeTypedList(themes);
    }

    public Channel() {
    }

    protected Channel(Parcel in) {
        // readValue returns the Long written by writeValue, or null if null was written.
        this.channelId = (Long) in.readValue(Long.class.getClassLoader());
        this.channelName = in.readString();
        this.themes = in.createTypedArrayList(ChannelTheme.CREATOR);
    }

    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel source) {
            return new Channel(source);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    /**
     * One theme of a channel, filled by Gson from the themes array; both parcel methods use the
     * order themeId, themeName, englishName, imageUrl, and the id is boxed for the same null round
     * trip as channelId.
     */
    public static class ChannelTheme implements Parcelable {
        @Expose
        @SerializedName("id")
        public Long themeId; //话题id

        @Expose
        @SerializedName("name")
        public String themeName; //话题名称

        @Expose
        @SerializedName("englishName")
        public String englishName; //话题英文名称

        @Expose
        @SerializedName("image")
        public String imageUrl; //图片地址

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeValue(this.themeId);
            dest.writeString(this.themeName);
            dest.writeString(this.englishName);
            dest.writeString(this.imageUrl);
        }

        public ChannelTheme() {
        }

        protected ChannelTheme(Parcel in) {
            this.themeId = (Long) in.readValue(Long.class.getClassLoader());
            this.themeName = in.readString();
            this.englishName = in.readString();
            this.imageUrl = in.readString();
        }

        public static final Creator<ChannelTheme> CREATOR = new Creator<ChannelTheme>() {
            @Override
            public ChannelTheme createFromParcel(Parcel source) {
                return new ChannelTheme(source);
            }

            @Override
            public ChannelTheme[] newArray(int size) {
                return new ChannelTheme[size];
            }
        };
    }

}
