/*
 * One page of recommended articles decoded from the articles JSON key, with paging inherited from
 * MultiPage; toString appends the parent's page text.
 */
package com.elmetra.snowx.entity;

import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Recommend extends MultiPage {


    @Expose
    @SerializedName("articles")
    public List<Article> articles;

    @Override
    public String toString() {
        return "Recommend{" +
                "articles=" + articles + "," +
                super.toString() +
                '}';
    }
}
