/*
 * Assigns a FooterHolder's single title field from its row layout, and unbind clears it once.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendAdapter$FooterHolder_ViewBinding<T extends RecommendAdapter.FooterHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$FooterHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Any layout that reaches a FooterHolder must contain footer_title, or this required
        // lookup throws.
        target.footer_title = Utils.findRequiredViewAsType(
                source, R.id.footer_title, "field 'footer_title'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The null check makes a second unbind throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.footer_title = null;

        this.target = null;
    }
}
