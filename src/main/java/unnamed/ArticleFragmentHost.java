package unnamed;

import android.view.View;

/**
 * A list screen that hosts the load-more footer and reloads when the error view's retry is tapped.
 */
public interface ArticleFragmentHost {
    void showMore(View footer);

    void hideMore(View footer);

    /** The error view's retry was tapped. */
    default void onRetryClick() {
    }

    /** A pull-to-refresh finished. */
    default void onRefreshComplete() {
    }
}
