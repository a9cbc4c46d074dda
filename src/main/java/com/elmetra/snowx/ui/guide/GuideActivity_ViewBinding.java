/*
 * Binds GuideActivity's views. The constructor fills viewPager from the source view and wires the
 * ignore view to target.ignore() through a debouncing listener, keeping that view so unbind can
 * detach it. unbind clears the field, the listener and the target, and a second call throws
 * IllegalStateException.
 */
package com.elmetra.snowx.ui.guide;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.android.widget.FitsSystemWindowsViewPager;
import com.elmetra.snowx.R;

public class GuideActivity_ViewBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  private View ignoreView;

  public GuideActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", FitsSystemWindowsViewPager.class);
    view = Utils.findRequiredView(source, R.id.ignore, "method 'ignore'");
    ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ignore();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    ignoreView.setOnClickListener(null);
    ignoreView = null;

    this.target = null;
  }
}
