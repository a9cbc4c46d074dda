/*
 * Shared base for Gson-mapped items that carry an id plus like and follow state, with a Parcelable
 * form of the like and follow fields.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseBean implements Parcelable {
    /**
     * tid is a boxed Long, so it is null when absent from the JSON, and it is not written to the
     * parcel.
     */
    @Expose
    @SerializedName("tid")
    public Long tid;

    @Expose
    @SerializedName("likeCount")
    public int likeCount;

    @Expose
    @SerializedName("liked")
    public boolean liked;

    @Expose
    @SerializedName("followedAuther")
    public boolean followedAuther;

    @Expose
    @SerializedName("followed")
    public boolean followed;

    public BaseBean() {
    }

    /**
     * Reads likeCount and then three booleans stored as bytes, mirroring writeToParcel; any
     * nonzero byte reads as true.
     */
    protected BaseBean(Parcel in) {
        this.likeCount = in.readInt();
        this.liked = in.readByte() != 0;
        this.followedAuther = in.readByte() != 0;
        this.followed = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.likeCount);
        dest.writeByte(this.liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followedAuther ? (byte) 1 : (byte) 0);
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Subclasses such as Article declare their own CREATOR and parcel the inherited fields
     * themselves.
     */
    public static final Parcelable.Creator<BaseBean> CREATOR = new Parcelable.Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel source) {
            return new BaseBean(source);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
