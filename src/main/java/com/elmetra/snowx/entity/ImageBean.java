/*
 * Holds a pair of image strings, normal and compress, with no Gson annotations, and is Parcelable
 * so Article can carry them in its imageViews list.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable {
    public String normal;
    public String compress;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // normal is written before compress, and the Parcel constructor reads them in that order;
        // swapping either side swaps the values.
        dest.writeString(this.normal);
        dest.writeString(this.compress);
    }

    public ImageBean() {
    }

    protected ImageBean(Parcel in) {
        this.normal = in.readString();
        this.compress = in.readString();
    }

    /**
     * Article passes ImageBean's class loader to readList, which finds this CREATOR to rebuild
     * each element.
     */
    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel source) {
            return new ImageBean(source);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public String toString() {
        return "ImageViewsBean{" +
                "normal='" + normal + '\'' +
                ", compress='" + compress + '\'' +
                '}';
    }
}
