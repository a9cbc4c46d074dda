/*
 * Stand-in for the RecyclerRefreshLayout widget library, which no registry serves: a pull-to-refresh
 * layout over the support library's SwipeRefreshLayout, with the two calls the app adds.
 */
package com.elmetra.android.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

public class RecyclerRefreshLayout extends SwipeRefreshLayout {
    private OnRefreshListener listener;

    public RecyclerRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Inside a scrolling parent (no height given) it takes the height of its list. */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED && getChildCount() > 0) {
            View list = getChildAt(getChildCount() - 1);
            measureChild(list, widthMeasureSpec, heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(list.getMeasuredHeight()
                    + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Shows the indicator and refreshes, as a pull would. */
    public void autoRefresh() {
        setRefreshing(true);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public void refreshComplete() {
        setRefreshing(false);
    }
}
