package com.elmetra.persistent.realm;

import android.support.annotation.Keep;

import java.util.Date;

import unnamed.aog;
import unnamed.aoi;

@Keep
public class Account {
    public static final String UID = "uid";
    @aog
    @aoi(a = "uid")
    public String uid;
    @aog
    @aoi(a = "timestamp")
    public long createTime;
    @aog
    @aoi(a = "createTime")
    public Date createDate;
    @aog
    @aoi(a = "login")
    public boolean login;
    @aog
    @aoi(a = "nickname")
    public String nickname;
    @aog
    @aoi(a = "gender")
    public String gender;
    @aog
    @aoi(a = "profile")
    public String profile;
    @aog
    @aoi(a = "avatars")
    public String avatar;
    @aog
    @aoi(a = "pubs")
    public int pubs;
    @aog
    @aoi(a = "easemonId")
    public String easemonId;
    @aog
    @aoi(a = "role")
    public String role;
    @aog
    @aoi(a = "followed")
    public boolean followed;
    @aog
    @aoi(a = "fans")
    public int fans;
    @aog
    @aoi(a = "follows")
    public int follows;
    @aog
    @aoi(a = "tutorialWatchs")
    public long tutorialWatchs;
    @aog
    @aoi(a = "likes")
    public long likes;
    @aog
    @aoi(a = "city")
    public String city;
    @aog
    @aoi(a = "province")
    public String province;
    @aog
    @aoi(a = "district")
    public String district;
    @aog
    @aoi(a = "token")
    public String token;
}
