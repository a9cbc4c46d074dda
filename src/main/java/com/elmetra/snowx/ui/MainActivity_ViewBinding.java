/*
 * Binds the bottom bar from the inflated layout into MainActivity's mBottomBar field and clears it
 * on unbind; a second unbind throws IllegalStateException because the target is already null.
 */
package com.elmetra.snowx.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.BottomBar;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
    protected T target;

    public MainActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'mBottomBar'", BottomBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBottomBar = null;

        this.target = null;
    }
}
