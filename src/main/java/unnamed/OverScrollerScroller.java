/*
 * Adapts Android's OverScroller to PhotoView's ScrollerProxy. A fling can pass its min and max
 * bounds by overX and overY, and every method forwards directly to the wrapped scroller.
 */
package unnamed;

import uk.co.senab.photoview.scrollerproxy.ScrollerProxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.widget.OverScroller;

/**
 * TargetApi tells lint that this class relies on API level 9 calls, so it should only be created
 * on API 9 and above.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class OverScrollerScroller extends ScrollerProxy {

    protected final OverScroller scroller;

    public OverScrollerScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        // Call this on each animation frame: it advances the scroller and returns false once the
        // fling has ended, after which getCurrX and getCurrY hold the final position.
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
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
