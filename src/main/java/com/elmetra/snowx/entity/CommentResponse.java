/*
 * Paged response body whose "remarks" JSON array Gson maps to a LinkedList of Comment; toString
 * appends the MultiPage string.
 */
package com.elmetra.snowx.entity;

import java.util.LinkedList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 评论列表
 */
public class CommentResponse extends MultiPage {
    @Expose
    @SerializedName("remarks")
    public LinkedList<Comment> remarks;

    @Override
    public String toString() {
        return "CommentResponse{" +
                "remarks=" + remarks +
                "," + super.toString() +
                '}';
    }
}
