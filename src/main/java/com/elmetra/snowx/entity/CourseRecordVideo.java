/*
 * Paged response body that maps the JSON key "videoes" to the videos list of Article items;
 * toString keeps the JSON spelling in its label.
 */
package com.elmetra.snowx.entity;

import java.util.LinkedList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 跟滑视频
 */

public class CourseRecordVideo extends MultiPage {
    @Expose
    @SerializedName("videoes")
    public LinkedList<Article> videos;

    @Override
    public String toString() {
        return "CourseRecordVideo{" +
                "videoes=" + videos +
                "," + super.toString() +
                '}';
    }
}
