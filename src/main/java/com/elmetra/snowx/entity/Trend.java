package com.elmetra.snowx.entity;

import java.util.List;

import unnamed.Exposed;
import unnamed.JsonKey;

/**
 * Paged list of trending articles read from the "articles" key of the response.
 */
public class Trend extends MultiPage {
    @Exposed
    @JsonKey(name = "articles")
    public List<Article> articles;

    @Override
    public String toString() {
        return "Trend{" +
                "articles=" + articles + "," +
                super.toString() +
                '}';
    }
}
