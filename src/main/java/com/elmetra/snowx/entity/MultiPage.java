package com.elmetra.snowx.entity;

import unnamed.Exposed;
import unnamed.JsonKey;

/**
 * Base class for paged responses. The "pager" JSON object is stored in page.
 */
public class MultiPage {

    public static class Page {
        @Exposed
        @JsonKey(name = "curPage")
        public int curPage;

        @Exposed
        @JsonKey(name = "hasNext")
        public boolean hasNext;

        @Override
        public String toString() {
            return "Page{" +
                    "curPage=" + curPage +
                    ", hasNext=" + hasNext +
                    '}';
        }
    }

    @Exposed
    @JsonKey(name = "pager")
    public Page page;

    /**
     * Calls page.toString(), so page must be set before this runs.
     */
    @Override
    public String toString() {
        return "MultiPage{" +
                "page=" + page.toString() +
                '}';
    }
}
