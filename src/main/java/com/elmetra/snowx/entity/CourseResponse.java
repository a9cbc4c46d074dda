package com.elmetra.snowx.entity;

import java.util.LinkedList;

import unnamed.apq;
import unnamed.aps;

/**
 * 滑雪课程
 */
public class CourseResponse extends MultiPage {
    /**
     * Themes reuse the Article class; toString appends MultiPage's own text.
     */
    @aps(a = "themes")
    @apq
    public LinkedList<Article> themes;

    @Override
    public String toString() {
        return "CourseResponse{" +
                "themes=" + themes +
                "," + super.toString() +
                '}';
    }
}
