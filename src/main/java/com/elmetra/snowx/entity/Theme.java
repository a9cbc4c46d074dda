/*
 * Decodes a page of theme entries from JSON and lets the list travel between Android components as
 * a Parcel. Theme holds the ThemeBean list plus the inherited pager. Each ThemeBean parcels its
 * own fields, and Theme's writeToParcel and Parcel constructor delegate to them through
 * writeTypedList and createTypedArrayList with ThemeBean.CREATOR. Because Parcel values carry no
 * names, each bean's write order and read order must stay identical.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Theme extends MultiPage implements Parcelable {

    /**
     * One entry; each field maps to a JSON key through SerializedName, so a Java field can be
     * renamed without breaking decoding as long as its annotation stays.
     */
    public static class ThemeBean implements Parcelable {
        @Expose
        @SerializedName("tid")
        public long tid;
        @Expose
        @SerializedName("title")
        public String title;
        @Expose
        @SerializedName("time")
        public String time;
        @Expose
        @SerializedName("summary")
        public String summary;
        @Expose
        @SerializedName("cover")
        public String cover;
        @Expose
        @SerializedName("likeCount")
        public int likeCount;

        @Expose
        @SerializedName("remarkCount")
        public int remarkCount;

        @Expose
        @SerializedName("liked")
        public boolean liked;

        @Expose
        @SerializedName("percent")
        public int percent;

        @Expose
        @SerializedName("url")
        public String url;
        @Expose
        @SerializedName("videoTime")
        public int videoTime;
        @Expose
        @SerializedName("autherId")
        public int autherId;
        @Expose
        @SerializedName("themeId")
        public int themeId;
        @Expose
        @SerializedName("themeName")
        public String themeName;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.tid);
            dest.writeString(this.title);
            dest.writeString(this.time);
            dest.writeString(this.summary);
            dest.writeString(this.cover);
            dest.writeInt(this.likeCount);
            dest.writeInt(this.remarkCount);
            // liked is stored as one byte, 1 or 0, and the constructor reads any non-zero byte
            // back as true.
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

        /**
         * Reads fields in exactly the order writeToParcel wrote them: tid, title, time, summary,
         * cover, the two counts, liked, percent, url, videoTime, autherId, themeId, themeName. A
         * new field has to go in at the same position in both methods.
         */
        protected ThemeBean(Parcel in) {
            this.tid = in.readLong();
            this.title = in.readString();
            this.time = in.readString();
            this.summary = in.readString();
            this.cover = in.readString();
            this.likeCount = in.readInt();
            this.remarkCount = in.readInt();
            this.liked = in.readByte() != 0;
            this.percent = in.readInt();
            this.url = in.readString();
            this.videoTime = in.readInt();
            this.autherId = in.readInt();
            this.themeId = in.readInt();
            this.themeName = in.readString();
        }

        /**
         * Lets Parcel rebuild single ThemeBean items, and it is also what Theme uses to restore
         * its typed list.
         */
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

    @Expose
    @SerializedName("themes")
    public List<ThemeBean> themes;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the element count and then each bean through its own
        // writeToParcel; a null list is written as a count of -1.
        dest.writeTypedList(this.themes);
    }

    public Theme() {
    }

    protected Theme(Parcel in) {
        // Rebuilds the list with ThemeBean.CREATOR; a stored count of -1 gives back a null list,
        // not an empty one.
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
