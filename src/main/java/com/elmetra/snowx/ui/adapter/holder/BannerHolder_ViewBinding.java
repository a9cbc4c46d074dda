/*
 * Binds BannerHolder's single pager field to R.id.view_pager as a LoopViewPager and clears it on
 * unbind.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snowx.R;

public class BannerHolder_ViewBinding<T extends BannerHolder> implements Unbinder {
  protected T target;

  public BannerHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", LoopViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
