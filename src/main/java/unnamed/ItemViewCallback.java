package unnamed;

import android.view.View;

/**
 * A row that wants to know when it is shown and hidden.
 */
public interface ItemViewCallback {
    void onItemShown(View view, int position);

    void onItemHidden(View view, int position);
}
