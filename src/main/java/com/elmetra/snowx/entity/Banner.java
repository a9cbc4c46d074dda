/*
 * Gson-mapped banner with an image URL, link, id and title, made Parcelable over those four
 * strings in a fixed order.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    //端展示图片
    @Expose
    @SerializedName("img_url")
    public String imageUrl;

    //url
    @Expose
    @SerializedName("link")
    public String link;

    //id
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * The click listener and imageRes live only on the client: neither has Gson annotations and
     * neither is written to the parcel, so both are lost when a Banner is parceled.
     */
    public View.OnClickListener mOnClickListener;

    public int imageRes;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeString(this.link);
        dest.writeString(this.id);
        dest.writeString(this.title);
    }

    public Banner() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them, so the two must change
     * together.
     */
    protected Banner(Parcel in) {
        this.imageUrl = in.readString();
        this.link = in.readString();
        this.id = in.readString();
        this.title = in.readString();
    }

    public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
