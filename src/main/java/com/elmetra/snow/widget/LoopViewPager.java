/*
 * Wraps a ViewPager around a LoopAdapter so callers work in real page positions while the pager
 * runs on the adapter's virtual positions. The item getters and setters convert through
 * toRealPosition and toVirtualPosition. One internal page listener, attached in the constructor,
 * watches for the pager resting on the first or last virtual position and re-sets it, without
 * animation, to the virtual position of the same real page. It then forwards events to the
 * caller's listener in real positions.
 */
package com.elmetra.snow.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.LoopAdapter;

/**
 * 实现ViewPager无缝循环
 */

public class LoopViewPager extends ViewPager {

    private LoopAdapter loopAdapter;
    /**
     * Kept here so a value set before setAdapter is applied to the LoopAdapter created there.
     */
    private boolean boundaryCaching = true;

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // internalPageListener is a field initializer, so it is already set when this runs; both
        // constructors end up here.
        attachPageListener();
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        boolean result;
        // A nested pager is reported as unable to scroll when it sits on its last page with dx <
        // 0, or on its first page with dx > 0, so this pager takes over the drag.
        if (v != this && v instanceof ViewPager) {
            int currentItem = ((ViewPager) v).getCurrentItem();
            if ((currentItem == ((ViewPager) v).getAdapter().getCount() - 1 && dx < 0) || (currentItem == 0 && dx > 0)) {
                result = false;
            } else {
                result = true;
            }
        } else {
            result = super.canScroll(v, checkV, dx, x, y);
        }
        return result;
    }

    public void setBoundaryCaching(boolean boundaryCaching) {
        this.boundaryCaching = boundaryCaching;
        if (loopAdapter != null) {
            loopAdapter.setBoundaryCaching(boundaryCaching);
        }
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        loopAdapter = new LoopAdapter(adapter);
        loopAdapter.setBoundaryCaching(this.boundaryCaching);
        super.setAdapter(loopAdapter);
        // Starts on real page 0, mapped to its virtual position, with no animation.
        setCurrentItem(0, false);
    }

    @Override
    public PagerAdapter getAdapter() {
        return loopAdapter != null ? loopAdapter.getRealAdapter() : loopAdapter;
    }

    @Override
    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toRealPosition(super.getCurrentItem()) : 0;
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(loopAdapter.toVirtualPosition(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        // Compares real positions: asking for the page already shown does nothing, and any other
        // page is scrolled to smoothly.
        if (getCurrentItem() != item) {
            setCurrentItem(item, true);
        }
    }

    ViewPager.OnPageChangeListener userPageListener;

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only stores the listener; the pager keeps the internal listener, which forwards to this
        // one.
        userPageListener = listener;
    }

    private void attachPageListener() {
        super.setOnPageChangeListener(internalPageListener);
    }

    private ViewPager.OnPageChangeListener internalPageListener = new ViewPager.OnPageChangeListener() {

        private float lastOffset = -1;
        private float lastSelectedPage = -1;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (loopAdapter != null) {
                final int realPosition = loopAdapter.toRealPosition(position);
                // Two zero offsets in a row at the first or last virtual position mean the pager
                // has settled there, so it is re-set to the virtual position of the same real
                // page.
                if (positionOffset == 0
                        && lastOffset == 0
                        && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
                position = realPosition;
            }
            lastOffset = positionOffset;
            if (userPageListener != null) {
                // On the last real page the offset is not passed on: past halfway the caller sees
                // page 0 at offset 0, otherwise the last page at offset 0.
                if (position != loopAdapter.getRealCount() - 1) {
                    userPageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                } else {
                    if (positionOffset > .5) {
                        // last item
                        userPageListener.onPageScrolled(0, 0, 0);
                    } else {
                        userPageListener.onPageScrolled(position, 0, 0);
                    }
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            int realPosition = loopAdapter.toRealPosition(position);
            // A boundary jump selects the same real page again; this comparison keeps the caller
            // from hearing it twice.
            if (lastSelectedPage != realPosition){
                lastSelectedPage = realPosition;
                if (userPageListener != null) {
                    userPageListener.onPageSelected(realPosition);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (loopAdapter != null) {
                int position = LoopViewPager.super.getCurrentItem();
                final int realPosition = loopAdapter.toRealPosition(position);
                // Same boundary jump as in onPageScrolled, done once scrolling stops.
                if (state == ViewPager.SCROLL_STATE_IDLE && (position == 0 || position == loopAdapter.getCount() - 1)) {
                    setCurrentItem(realPosition, false);
                }
            }
            if (userPageListener != null) {
                userPageListener.onPageScrollStateChanged(state);
            }
        }

    };
}
