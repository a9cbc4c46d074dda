package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonKey;

/**
 * Paged list of themes that can also be parcelled. Only the themes list is written to the Parcel.
 */
public class Theme extends MultiPage implements Parcelable {

    /**
     * One theme entry, mapped from JSON and parcelled field by field.
     */
    public static class ThemeBean implements Parcelable {
        @Exposed
        @JsonKey(name = "tid")
        public long tid;
        @Exposed
        @JsonKey(name = "title")
        public String title;
        @Exposed
        @JsonKey(name = "time")
        public String time;
        @Exposed
        @JsonKey(name = "summary")
        public String summary;
        @Exposed
        @JsonKey(name = "cover")
        public String cover;
        @Exposed
        @JsonKey(name = "likeCount")
        public int likeCount;

        @Exposed
        @JsonKey(name = "remarkCount")
        public int remarkCount;

        @Exposed
        @JsonKey(name = "liked")
        public boolean liked;

        @Exposed
        @JsonKey(name = "percent")
        public int percent;

        @Exposed
        @JsonKey(name = "url")
        public String url;
        @Exposed
        @JsonKey(name = "videoTime")
        public int videoTime;
        @Exposed
        @JsonKey(name = "autherId")
        public int autherId;
        @Exposed
        @JsonKey(name = "themeId")
        public int themeId;
        @Exposed
        @JsonKey(name = "themeName")
        public String themeName;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the Parcel format. The Parcel constructor reads the same fourteen
         * values in the same order, so add or move a field in both places together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.tid);
            dest.writeString(this.title);
            dest.writeString(this.time);
            dest.writeString(this.summary);
            dest.writeString(this.cover);
            dest.writeInt(this.likeCount);
            dest.writeInt(this.remarkCount);
            // liked is written as a single byte: 1 for true, 0 for false.
            dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
            dest.writeInt(this.percent);
            dest.writeString(this.url);
            dest.writeInt(this.videoTime);
            dest.writeInt(this.autherId);
            dest.writeInt(this.themeId);
            dest.writeString(this.themeName);
        }

        public ThemeBean() {
        }

        protected ThemeBean(Parcel in) {
            this.tid = in.readLong();
            this.title = in.readString();
            this.time = in.readString();
            this.summary = in.readString();
            this.cover = in.readString();
            this.likeCount = in.readInt();
            this.remarkCount = in.readInt();
            // Any nonzero byte reads as true, which matches the 1 written for liked.
            this.liked = in.readByte() != 0;
            this.percent = in.readInt();
            this.url = in.readString();
            this.videoTime = in.readInt();
            this.autherId = in.readInt();
            this.themeId = in.readInt();
            this.themeName = in.readString();
        }

        public static final Creator<ThemeBean> CREATOR = new Creator<ThemeBean>() {
            @Override
            public ThemeBean createFromParcel(Parcel source) {
                return new ThemeBean(source);
            }

            @Override
            public ThemeBean[] newArray(int size) {
                return new ThemeBean[size];
            }
        };
    }

    @Exposed
    @JsonKey(name = "themes")
    public List<ThemeBean> themes;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The inherited page is not written, so a Theme rebuilt from a Parcel has a null page.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.themes);
    }

    public Theme() {
    }

    protected Theme(Parcel in) {
        // Rebuilds each entry through ThemeBean.CREATOR, pairing with the writeTypedList call
        // above.
        this.themes = in.createTypedArrayList(ThemeBean.CREATOR);
    }

    public static final Parcelable.Creator<Theme> CREATOR = new Parcelable.Creator<Theme>() {
        @Override
        public Theme createFromParcel(Parcel source) {
            return new Theme(source);
        }

        @Override
        public Theme[] newArray(int size) {
            return new Theme[size];
        }
    };
}
