package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.apq;
import unnamed.aps;

public class Banner implements Parcelable {

    //端展示图片
    @apq
    @aps(a = "img_url")
    public String imageUrl;

    //url
    @apq
    @aps(a = "link")
    public String link;

    //id
    @apq
    @aps(a = "id")
    public String id;

    @apq
    @aps(a = "title")
    public String title;

    /**
     * mOnClickListener and imageRes are not parceled, so a Banner rebuilt from a Parcel has a null
     * listener and imageRes 0.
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
     * Reads the four strings in the same order writeToParcel writes them; any of them may be null.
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
