/*
 * Assigns a UserRecommendHolder's nested RecyclerView and its header text from the row layout, and
 * unbind clears both fields once.
 */
package com.elmetra.snowx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendAdapter$UserRecommendHolder_ViewBinding<T extends RecommendAdapter.UserRecommendHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$UserRecommendHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The nested list must be an android.support RecyclerView, because the holder gives it a
        // layout manager and an adapter.
        target.recyclerView = Utils.findRequiredViewAsType(
                source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.header = Utils.findRequiredViewAsType(
                source, R.id.header, "field 'header'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws rather than nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.header = null;

        this.target = null;
    }
}
