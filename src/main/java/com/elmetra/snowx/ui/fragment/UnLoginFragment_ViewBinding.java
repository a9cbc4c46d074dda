/*
 * Wires UnLoginFragment's views. It looks up the description text view and the clickable layout in
 * the given root, and routes clicks on the layout to the fragment's login method through a
 * debouncing listener. unbind clears both and works once; a second call throws because target is
 * already null.
 */
package com.elmetra.snowx.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class UnLoginFragment_ViewBinding<T extends UnLoginFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener and drop the reference.
   */
  private View loginView;

  public UnLoginFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    View linearlayout = Utils.findRequiredView(source, R.id.linearlayout, "method 'login'");
    loginView = linearlayout;
    linearlayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.description = null;

    loginView.setOnClickListener(null);
    loginView = null;

    this.target = null;
  }
}
