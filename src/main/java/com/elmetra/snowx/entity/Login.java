/*
 * Carries a login result, a token string and a numeric uid, mapped from JSON keys and passed
 * between Android components as a Parcel rebuilt through CREATOR.
 */
package com.elmetra.snowx.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login implements Parcelable {
    @Expose
    @SerializedName("token")
    public String token;
    @Expose
    @SerializedName("uid")
    public long uid;

    public Login() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is written before uid because the Parcel constructor reads them back in that
        // same order, and Parcel values carry no names.
        dest.writeString(this.token);
        dest.writeLong(this.uid);
    }

    protected Login(Parcel in) {
        this.token = in.readString();
        this.uid = in.readLong();
    }

    public static final Parcelable.Creator<Login> CREATOR = new Parcelable.Creator<Login>() {
        @Override
        public Login createFromParcel(Parcel source) {
            return new Login(source);
        }

        @Override
        public Login[] newArray(int size) {
            return new Login[size];
        }
    };
}
