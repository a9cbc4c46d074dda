package com.elmetra.snowx.entity;

import java.util.LinkedList;

import unnamed.apq;
import unnamed.aps;

/**
 * 跟滑视频
 */

public class CourseRecordVideo extends MultiPage {
    @apq
    @aps(a = "videoes")
    public LinkedList<Article> videos;

    /**
     * The label says videoes, which is the annotation value, not the field name videos.
     */
    @Override
    public String toString() {
        return "CourseRecordVideo{" +
                "videoes=" + videos +
                "," + super.toString() +
                '}';
    }
}
