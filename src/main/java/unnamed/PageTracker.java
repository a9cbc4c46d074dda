package unnamed;

/**
 * Static shortcut for ending a page's timing.
 */
public class PageTracker {
    public static void trackPageEnd(String page) {
        Analytics.getInstance().onPageEnd(page);
    }
}
