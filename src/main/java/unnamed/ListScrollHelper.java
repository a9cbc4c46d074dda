package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Once a list comes to rest, tells the rows that scrolled into view that they are shown and the
 * rows that left it that they are hidden.
 */
public class ListScrollHelper {
    private final SectionedAdapter adapter;
    private final ListPositionHelper positions;
    private int first = RecyclerView.NO_POSITION;
    private int last = RecyclerView.NO_POSITION;

    public ListScrollHelper(SectionedAdapter adapter, ListPositionHelper positions) {
        this.adapter = adapter;
        this.positions = positions;
    }

    public void onScrollIdle() {
        update();
    }

    /** Rows are updated only while the list is at rest; a drag or fling waits for its end. */
    public void onScrolled(int scrollState) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
            update();
        }
    }

    private void update() {
        int newFirst = positions.getFirstVisiblePosition();
        int newLast = positions.getLastVisiblePosition();
        if (first != RecyclerView.NO_POSITION) {
            for (int i = first; i <= last; i++) {
                if (i < newFirst || i > newLast) {
                    ItemViewCallback callback = callbackAt(i);
                    if (callback != null) {
                        callback.onItemHidden(positions.getView(i), i);
                    }
                }
            }
        }
        if (newFirst != RecyclerView.NO_POSITION) {
            for (int i = newFirst; i <= newLast; i++) {
                if (first == RecyclerView.NO_POSITION || i < first || i > last) {
                    ItemViewCallback callback = callbackAt(i);
                    View view = positions.getView(i);
                    if (callback != null && view != null) {
                        callback.onItemShown(view, i);
                    }
                }
            }
        }
        first = newFirst;
        last = newLast;
    }

    private ItemViewCallback callbackAt(int position) {
        return position >= 0 && position < adapter.getCallbackCount() ? adapter.getItemCallback(position) : null;
    }
}
