/*
 * Binds the toolbar and the bottom bar of TopicArticleListActivity by id. Both lookups are
 * required and cast to their view types, and unbind nulls both fields and the target.
 */
package com.elmetra.snowx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.BottomBar;

public class TopicArticleListActivity_ViewBinding<T extends TopicArticleListActivity> implements Unbinder {


    protected T target;

    public TopicArticleListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'mBottomBar'", BottomBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws if unbind is called a second time, since the target was already cleared by the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mToolBar = null;
        target.mBottomBar = null;

        this.target = null;
    }
}
