/*
 * Remark record whose uid, name, avatars, time and content Gson fills by key, each left null when
 * its key is absent from the JSON.
 */
package com.elmetra.snowx.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 评论
 */
public class Comment {
    @Expose
    @SerializedName("uid")
    public Long uid;

    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("avatars")
    public String avatars;

    @Expose
    @SerializedName("time")
    public String time;

    @Expose
    @SerializedName("content")
    public String content;
}
