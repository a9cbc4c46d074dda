package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.Exposed;
import unnamed.JsonKey;

/**
 * User profile mapped from JSON and parcelled between components.
 */
public class User extends BaseBean implements Parcelable {
    public static final String VIP = "vip";
    public static final String MAN = "M";
    @Exposed
    @JsonKey(name = "id")
    public Long id;
    @Exposed
    @JsonKey(name = "uid")
    public long uid;
    @Exposed
    @JsonKey(name = "nickname")
    public String nickname;
    @Exposed
    @JsonKey(name = "avatars")
    public String avatars;
    @Exposed
    @JsonKey(name = "gender")
    public String gender;
    @Exposed
    @JsonKey(name = "profile")
    public String profile;
    @Exposed
    @JsonKey(name = "createTime")
    public String createTime;
    @Exposed
    @JsonKey(name = "province")
    public String province;
    @Exposed
    @JsonKey(name = "city")
    public String city;
    @Exposed
    @JsonKey(name = "district")
    public String district;
    @Exposed
    @JsonKey(name = "role")
    public String role;
    @Exposed
    @JsonKey(name = "follows")
    public int follows;
    @Exposed
    @JsonKey(name = "fans")
    public int fans;
    @Exposed
    @JsonKey(name = "pubs")
    public int pubs;


    @Exposed
    @JsonKey(name = "followEach")
    public boolean followEach;

    /**
     * Reads fourteen values in the order writeToParcel writes them. id and uid are not in the
     * Parcel, so they stay null and 0 after unparcelling.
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
        // followed is the last byte in the Parcel, and any nonzero value reads as true.
        this.followed = in.readByte() != 0;
    }

    public User() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the Parcel format, so change it only together with the Parcel
     * constructor.
     */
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
        // Each boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte((byte) (followEach ? 1 : 0));
        dest.writeByte((byte) (followed ? 1 : 0));
    }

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
