/*
 * Wires a BannerHolder to its views with ButterKnife: the constructor looks up the pager and
 * indicator inside source and stores them on the target, and unbind clears them again, once per
 * instance.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snow.widget.PageIndicator;
import com.elmetra.snowx.R;

public class SkatingPresenter$SkatingAdapter$BannerHolder_ViewBinding<T extends SkatingPresenter.SkatingAdapter.BannerHolder>
  implements Unbinder
{
  protected T target;

  public SkatingPresenter$SkatingAdapter$BannerHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Required lookups throw if the id is missing or the view is not of the given class, so the
    // banner layout must hold both views.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicator.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.viewPager = null;
    target.indicator = null;
    this.target = null;
  }
}
