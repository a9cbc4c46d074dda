/*
 * Binds the toolbar of TopicSearchActivity by id, where the lookup is required and cast to
 * Toolbar, and unbind clears it.
 */
package com.elmetra.snowx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TopicSearchActivity_ViewBinding<T extends TopicSearchActivity> implements Unbinder {


    protected T target;

    public TopicSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target reference is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.mToolbar = null;

        this.target = null;
    }
}
