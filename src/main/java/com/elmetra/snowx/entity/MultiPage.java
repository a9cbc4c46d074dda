/*
 * Base type for paged JSON responses: each subclass adds its own list field and inherits the pager
 * object, which holds the current page number and whether a further page exists.
 */
package com.elmetra.snowx.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MultiPage {

    public static class Page {
        @Expose
        @SerializedName("curPage")
        public int curPage;

        @Expose
        @SerializedName("hasNext")
        public boolean hasNext;

        @Override
        public String toString() {
            return "Page{" +
                    "curPage=" + curPage +
                    ", hasNext=" + hasNext +
                    '}';
        }
    }

    /**
     * Gson leaves this null when the JSON has no pager key, since nothing here sets a default.
     */
    @Expose
    @SerializedName("pager")
    public Page page;

    /**
     * Prints page, or "null" when page is not set.
     */
    @Override
    public String toString() {
        return "MultiPage{" +
                "page=" + page +
                '}';
    }
}
