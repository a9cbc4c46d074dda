/*
 * Describes a user profile decoded from JSON and passed between Android components as a Parcel.
 * The Parcel constructor and writeToParcel share one field order, running from nickname through
 * the counters to the two follow flags, and the two methods must change together.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class User extends BaseBean implements Parcelable {
    public static final String VIP = "vip";
    public static final String MAN = "M";
    /**
     * A boxed Long, so it stays null when the JSON omits id, unlike uid, which defaults to 0.
     */
    @Expose
    @SerializedName("id")
    public Long id;
    @Expose
    @SerializedName("uid")
    public long uid;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("avatars")
    public String avatars;
    @Expose
    @SerializedName("gender")
    public String gender;
    @Expose
    @SerializedName("profile")
    public String profile;
    @Expose
    @SerializedName("createTime")
    public String createTime;
    @Expose
    @SerializedName("province")
    public String province;
    @Expose
    @SerializedName("city")
    public String city;
    @Expose
    @SerializedName("district")
    public String district;
    @Expose
    @SerializedName("role")
    public String role;
    /**
     * follows, fans and pubs are plain ints that default to 0 when absent, and they are parceled
     * with writeInt in that order.
     */
    @Expose
    @SerializedName("follows")
    public int follows;
    @Expose
    @SerializedName("fans")
    public int fans;
    @Expose
    @SerializedName("pubs")
    public int pubs;


    @Expose
    @SerializedName("followEach")
    public boolean followEach;

    /**
     * Reads in writeToParcel's order. The last two bytes become followEach and then followed, each
     * true when the byte is non-zero.
     */
    public User(Parcel in) {
        this.nickname = in.readString();
        this.avatars = in.readString();
        this.gender = in.readString();
        this.profile = in.readString();
        this.createTime = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.district = in.readString();
        this.role = in.readString();
        this.follows = in.readInt();
        this.fans = in.readInt();
        this.pubs = in.readInt();
        this.followEach = in.readByte() != 0;
        this.followed = in.readByte() != 0;
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.nickname);
        dest.writeString(this.avatars);
        dest.writeString(this.gender);
        dest.writeString(this.profile);
        dest.writeString(this.createTime);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.district);
        dest.writeString(this.role);
        dest.writeInt(this.follows);
        dest.writeInt(this.fans);
        dest.writeInt(this.pubs);
        // Each boolean travels as one byte, 1 or 0, with followEach before followed. Swapping
        // these two writes without swapping the reads would exchange the two flags.
        dest.writeByte((byte) (followEach ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
    }

    /**
     * Parcel uses this to rebuild a User through the Parcel constructor, or to allocate an array
     * of them.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
