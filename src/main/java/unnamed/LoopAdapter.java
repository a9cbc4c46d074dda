package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter with one extra page at each end, a copy of the last page before the first
 * and of the first after the last, so that the pager can loop. Virtual position 0 shows the last
 * real page and position realCount + 1 the first.
 */
public class LoopAdapter extends PagerAdapter {
    private final PagerAdapter realAdapter;
    private boolean boundaryCaching;

    public LoopAdapter(PagerAdapter realAdapter) {
        this.realAdapter = realAdapter;
    }

    /** With caching on, the first and last real pages are kept when the pager lets them go. */
    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
    }

    public PagerAdapter getRealAdapter() {
        return realAdapter;
    }

    public int getRealCount() {
        return realAdapter.getCount();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount == 0) {
            return 0;
        }
        return ((position - 1) % realCount + realCount) % realCount;
    }

    public int toVirtualPosition(int realPosition) {
        return realPosition + 1;
    }

    @Override
    public int getCount() {
        int realCount = getRealCount();
        return realCount == 0 ? 0 : realCount + 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return realAdapter.instantiateItem(container, toRealPosition(position));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = toRealPosition(position);
        if (boundaryCaching && (realPosition == 0 || realPosition == getRealCount() - 1)) {
            return;
        }
        realAdapter.destroyItem(container, realPosition, object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return realAdapter.isViewFromObject(view, object);
    }

    @Override
    public void notifyDataSetChanged() {
        realAdapter.notifyDataSetChanged();
        super.notifyDataSetChanged();
    }
}
