/*
 * Binds the toolbar, web container and refresh layout, found by id in the inflated layout, into
 * WebActivity's fields. Each lookup uses the required-view helper, which fails when a view is
 * absent or of another type.
 */
package com.elmetra.snowx.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.snowx.R;

public class WebActivity_ViewBinding<T extends WebActivity> implements Unbinder {
    protected T target;

    public WebActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.webContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'webContainer'", FrameLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", RecyclerRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbind nulls the three fields and the target, so calling it a second time throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolBar = null;
        target.webContainer = null;
        target.mSwipeRefreshLayout = null;

        this.target = null;
    }
}
