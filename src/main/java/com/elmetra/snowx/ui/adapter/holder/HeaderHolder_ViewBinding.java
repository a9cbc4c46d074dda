/*
 * Connects a HeaderHolder to its layout. The constructor finds the title text view and the header
 * container by id and stores them in the holder's fields. unbind clears those fields and the
 * stored target.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class HeaderHolder_ViewBinding<T extends HeaderHolder> implements Unbinder {
    protected T target;

    public HeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
        target.header_layout = Utils.findRequiredView(source, R.id.header_layout, "field 'header_layout'");
    }

    @Override public void unbind() {
        T target = this.target;
        // A second unbind throws instead of doing nothing, because the first call leaves target
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.header_title = null;
        target.header_layout = null;

        this.target = null;
    }
}
