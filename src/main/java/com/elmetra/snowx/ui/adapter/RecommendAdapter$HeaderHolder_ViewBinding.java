/*
 * Assigns a HeaderHolder's divider view and title text from its row layout, and unbind later
 * clears both fields.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendAdapter$HeaderHolder_ViewBinding<T extends RecommendAdapter.HeaderHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$HeaderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The field header_space is filled from the header_divider id, so a rename on either side
        // must keep the other in step.
        target.header_space = Utils.findRequiredView(
                source, R.id.header_divider, "field 'header_space'");
        // The title lookup also casts to TextView, so a different widget type at header_title
        // throws here.
        target.header_title = Utils.findRequiredViewAsType(
                source, R.id.header_title, "field 'header_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.header_space = null;
        target.header_title = null;

        this.target = null;
    }
}
