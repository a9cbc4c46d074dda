package com.elmetra.snowx.entity;

import unnamed.apq;
import unnamed.aps;

/**
 * 评论
 */
public class Comment {
    /**
     * This is a plain holder and is not Parcelable. Unset fields, including the boxed uid, stay
     * null.
     */
    @apq
    @aps(a = "uid")
    public Long uid;

    @apq
    @aps(a = "name")
    public String name;

    @apq
    @aps(a = "avatars")
    public String avatars;

    @apq
    @aps(a = "time")
    public String time;

    @apq
    @aps(a = "content")
    public String content;
}
