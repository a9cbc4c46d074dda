/*
 * Stand-in for the RecyclerRefreshLayout widget library, which no registry serves: a pull-to-refresh
 * layout over the support library's SwipeRefreshLayout, with the two calls the app adds.
 */
package com.elmetra.android.widget.refresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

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
