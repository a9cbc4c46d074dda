/*
 * Callbacks that a photo pager raises on a tap and on a long press of a photo page.
 */
package unnamed;

import android.view.View;

public interface PhotoActionListener {

    void onBackgroundTap();

    void onLongPress(View view);
}
