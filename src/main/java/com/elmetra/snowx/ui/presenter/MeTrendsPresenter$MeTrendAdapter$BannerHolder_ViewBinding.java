/*
 * Gives a banner row holder its view pager and page indicator. The constructor finds both in the
 * given root view and assigns them to the holder. unbind clears both fields and the stored holder,
 * so a second unbind on the same binding object throws IllegalStateException.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snow.widget.PageIndicator;
import com.elmetra.snowx.R;

public class MeTrendsPresenter$MeTrendAdapter$BannerHolder_ViewBinding<T extends MeTrendsPresenter.MeTrendAdapter.BannerHolder> implements Unbinder {
  protected T target;

  public MeTrendsPresenter$MeTrendAdapter$BannerHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required and typed, so a layout that lacks either id, or holds a view of
    // another class under it, fails here when the holder is built.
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
