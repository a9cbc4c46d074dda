package com.elmetra.snowx.entity;

import java.util.LinkedList;

import unnamed.apq;
import unnamed.aps;

/**
 * 评论列表
 */
public class CommentResponse extends MultiPage {
    @apq
    @aps(a = "remarks")
    public LinkedList<Comment> remarks;

    /**
     * Appends MultiPage's toString after the remark list, separated by a comma.
     */
    @Override
    public String toString() {
        return "CommentResponse{" +
                "remarks=" + remarks +
                "," + super.toString() +
                '}';
    }
}
