/*
 * A pager whose touch handling turns an IllegalArgumentException from the parent pager into a
 * printed stack trace and a result of false. It also records where each gesture went down and
 * holds a swipe-dismiss listener set from outside.
 */
package com.elmetra.bowtie.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elmetra.android.widget.FitsSystemWindowsViewPager;

public class BowTieViewPager extends FitsSystemWindowsViewPager {

    private float downX;
    private float downY;
    public BowTieViewPager(Context context) {
        this(context, null);
    }

    public BowTieViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = false;
        // The default of false is what is returned when the parent throws, so a failed event is
        // reported as not handled rather than crashing the gesture.
        try {
            handled = super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return handled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean handled = false;
        try {
            switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is saved before the parent sees the event; other actions leave
                // the saved values as they are.
                downX = ev.getX();
                downY = ev.getY();
                break;
            default:
            }
            handled = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return handled;
    }

    SwipeDismissListener swipeDismissListener;

    public interface SwipeDismissListener {

    }

    public void setOnSwipeDismissListener(SwipeDismissListener l) {
        this.swipeDismissListener = l;
    }
}
