/*
 * Looks up the pager and the page indicator of a banner holder by id and stores them in its
 * fields. unbind() later nulls both fields and the target, so a second unbind() throws.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snow.widget.PageIndicator;
import com.elmetra.snowx.R;

public class TrendsPresenter$TrendsAdapter$BannerHolder_ViewBinding<T extends TrendsPresenter.TrendsAdapter.BannerHolder> implements Unbinder {
  protected T target;

  public TrendsPresenter$TrendsAdapter$BannerHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view found there has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicator.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.indicator = null;

    this.target = null;
  }
}
