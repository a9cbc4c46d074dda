/*
 * Binds a BannerHolder's pager and indicator fields to views found by id in the given root view,
 * and clears them in unbind; the binding keeps the holder only until unbind runs once.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snow.widget.PageIndicator;
import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$BannerHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.BannerHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$BannerHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // requested class.
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(view, R.id.indicator, "field 'indicator'", PageIndicator.class);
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
