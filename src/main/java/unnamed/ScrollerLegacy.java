/*
 * Adapts the plain android.widget.Scroller to PhotoView's ScrollerProxy, with each method
 * forwarding to the wrapped scroller. Unlike OverScrollerScroller, a fling here stops hard at the
 * min and max bounds.
 */
package unnamed;

import uk.co.senab.photoview.scrollerproxy.ScrollerProxy;

import android.content.Context;
import android.widget.Scroller;

public class ScrollerLegacy extends ScrollerProxy {

    private final Scroller scroller;

    public ScrollerLegacy(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // Advances the animation and returns true while it is still running, so callers loop until
        // it returns false before reading the final coordinates.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // Scroller has no overscroll, so overX and overY are ignored
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }
}
