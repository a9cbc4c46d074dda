/*
 * Decodes one tutorial series from JSON: its title, profile, cover, overall progress text and a
 * page of videos, with the pager inherited from MultiPage. Each VideoBean can be passed between
 * Android components as a Parcel, and it writes and reads its fields in one fixed order. The
 * Tutorial object itself is not Parcelable.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tutorial extends MultiPage {

    /**
     * One video in the series. remarkCount is kept as a String and percent as a double, so they
     * are parceled with writeString and writeDouble.
     */
    public static class VideoBean extends BaseBean implements Parcelable {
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
        @SerializedName("remarkCount")
        public String remarkCount;
        @Expose
        @SerializedName("percent")
        public double percent;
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
        @SerializedName("autherName")
        public String autherName;
        @Expose
        @SerializedName("avatars")
        public String avatars;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Fields go out from title to avatars, and the Parcel constructor reads them back in that
         * order. A new field must go in at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.time);
            dest.writeString(this.summary);
            dest.writeString(this.cover);
            dest.writeString(this.remarkCount);
            dest.writeDouble(this.percent);
            dest.writeString(this.url);
            dest.writeInt(this.videoTime);
            dest.writeInt(this.autherId);
            dest.writeString(this.autherName);
            dest.writeString(this.avatars);
        }

        public VideoBean() {
        }

        protected VideoBean(Parcel in) {
            this.title = in.readString();
            this.time = in.readString();
            this.summary = in.readString();
            this.cover = in.readString();
            this.remarkCount = in.readString();
            // percent is read as a double to match writeDouble; reading it at any other width
            // would shift every later field.
            this.percent = in.readDouble();
            this.url = in.readString();
            this.videoTime = in.readInt();
            this.autherId = in.readInt();
            this.autherName = in.readString();
            this.avatars = in.readString();
        }

        /**
         * Used by Parcel to rebuild a single VideoBean or to allocate an array of them.
         */
        public static final Parcelable.Creator<VideoBean> CREATOR = new Parcelable.Creator<VideoBean>() {
            @Override
            public VideoBean createFromParcel(Parcel source) {
                return new VideoBean(source);
            }

            @Override
            public VideoBean[] newArray(int size) {
                return new VideoBean[size];
            }
        };
    }

    /**
     * Filled from the JSON key spelled videoes, exactly as written in the annotation; it stays
     * null if the key is absent.
     */
    @Expose
    @SerializedName("videoes")
    public List<VideoBean> videoes;
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("profile")
    public String profile;

    @Expose
    @SerializedName("cover")
    public String cover;
    @Expose
    @SerializedName("totalPercent")
    public String totalPercent;
}
