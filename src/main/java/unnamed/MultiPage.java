/*
 * Wraps the pager object of a paged JSON response. Page carries the current page, whether another
 * page follows, and a count.
 */
package unnamed;

import com.google.gson.annotations.Expose;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MultiPage {
  @Expose
  @SerializedName("pager")
  public Page pager;

  @Override public String toString() {
    return "MultiPage{, page=" + pager + '}';
  }

  public static class Page {
    @Expose
    @SerializedName("curPage")
    public int curPage;

    @Expose
    @SerializedName("hasNext")
    public boolean hasNext;

    @Expose
    @SerializedName("count")
    public int count;

    @Override public String toString() {
      return "Page{" + "count=" + count + ", curPage=" + curPage + ", hasNext=" + hasNext + '}';
    }

    /**
     * Copies all three values so a caller can keep one Page instance and refresh it in place; a
     * null page leaves the current values unchanged.
     */
    public void copyFrom(final Page page) {
      if (page != null) {
        curPage = page.curPage;
        hasNext = page.hasNext;
        count = page.count;
      }
    }
  }
}
