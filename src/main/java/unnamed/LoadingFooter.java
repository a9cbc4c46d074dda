package unnamed;

import com.elmetra.snowx.R;

/**
 * The states a list shows around its content: empty, loading, error and the load-more footer.
 */
public interface LoadingFooter {
    int EMPTY_LAYOUT = R.layout.tips_empty;
    int ERROR_LAYOUT = R.layout.fragment_error;
    int LOADING_LAYOUT = R.layout.item_load_more;

    void showEmpty(int icon, String label);

    void clearState();

    void showLoading(boolean showIndicator);

    void hideEmpty();

    void showError(boolean isInline, String error);

    void hideError();

    void showFooter(boolean hasMore);

    void hideFooter();

    void setEmptyLayoutType(int layoutType);

    void reset();
}
