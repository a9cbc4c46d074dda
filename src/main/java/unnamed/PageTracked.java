package unnamed;

/**
 * A screen whose visits are tracked under a page name.
 */
public interface PageTracked {
    String getPageName();

    boolean isTrackEnabled();
}
