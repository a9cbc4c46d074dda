/*
 * Plain account record that Gson maps from JSON by the key in each @SerializedName, with public
 * fields and no logic; @Expose takes effect only when the Gson instance is built to require it.
 */
package com.elmetra.persistent.realm;

import android.support.annotation.Keep;

import java.util.Date;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Account {
    /**
     * Holds the same text as the JSON key of uid, so code can name that key without repeating the
     * literal.
     */
    public static final String UID = "uid";
    @Expose
    @SerializedName("uid")
    public String uid;
    /**
     * The keys cross over here: JSON "timestamp" fills createTime, while JSON "createTime" fills
     * createDate as a Date.
     */
    @Expose
    @SerializedName("timestamp")
    public long createTime;
    @Expose
    @SerializedName("createTime")
    public Date createDate;
    @Expose
    @SerializedName("login")
    public boolean login;
    @Expose
    @SerializedName("nickname")
    public String nickname;
    @Expose
    @SerializedName("gender")
    public String gender;
    @Expose
    @SerializedName("profile")
    public String profile;
    /**
     * Reads the plural JSON key "avatars" into one String.
     */
    @Expose
    @SerializedName("avatars")
    public String avatar;
    @Expose
    @SerializedName("pubs")
    public int pubs;
    @Expose
    @SerializedName("easemonId")
    public String easemonId;
    @Expose
    @SerializedName("role")
    public String role;
    @Expose
    @SerializedName("followed")
    public boolean followed;
    @Expose
    @SerializedName("fans")
    public int fans;
    @Expose
    @SerializedName("follows")
    public int follows;
    @Expose
    @SerializedName("tutorialWatchs")
    public long tutorialWatchs;
    @Expose
    @SerializedName("likes")
    public long likes;
    @Expose
    @SerializedName("city")
    public String city;
    @Expose
    @SerializedName("province")
    public String province;
    @Expose
    @SerializedName("district")
    public String district;
    @Expose
    @SerializedName("token")
    public String token;
}
