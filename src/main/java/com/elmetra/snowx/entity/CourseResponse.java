/*
 * Paged response body that maps the "themes" JSON array to a LinkedList of Article; toString
 * appends the MultiPage string.
 */
package com.elmetra.snowx.entity;

import java.util.LinkedList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 滑雪课程
 */
public class CourseResponse extends MultiPage {
    @SerializedName("themes")
    @Expose
    public LinkedList<Article> themes;

    @Override
    public String toString() {
        return "CourseResponse{" +
                "themes=" + themes +
                "," + super.toString() +
                '}';
    }
}
