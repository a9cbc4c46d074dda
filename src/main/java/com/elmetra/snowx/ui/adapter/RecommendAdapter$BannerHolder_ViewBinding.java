/*
 * Assigns a BannerHolder's pager and page indicator fields from views in the row's layout, and
 * unbind clears them again. The constructor has to run before the holder touches either field, and
 * unbind may run only once.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snow.widget.PageIndicator;
import com.elmetra.snowx.R;

public class RecommendAdapter$BannerHolder_ViewBinding<T extends RecommendAdapter.BannerHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$BannerHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not a LoopViewPager;
        // the quoted field text names the field in that error.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicator.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding object can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewPager = null;
        target.indicator = null;

        this.target = null;
    }
}
