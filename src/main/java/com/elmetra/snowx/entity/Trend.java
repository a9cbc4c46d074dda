/*
 * One page of trending articles decoded from the articles JSON key, with paging inherited from
 * MultiPage; toString appends the parent's page text.
 */
package com.elmetra.snowx.entity;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Trend extends MultiPage {
    @Expose
    @SerializedName("articles")
    public List<Article> articles;

    @Override
    public String toString() {
        return "Trend{" +
                "articles=" + articles + "," +
                super.toString() +
                '}';
    }
}
