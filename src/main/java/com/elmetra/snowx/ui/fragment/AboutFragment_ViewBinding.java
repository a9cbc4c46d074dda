/*
 * Wires AboutFragment's two text fields and its click handler to views found in the inflated
 * layout, and undoes all of it in unbind. The constructor fails at once through findRequiredView
 * when an id is absent from the layout. Each row click reaches target.click through a debouncing
 * listener that drops clicks coming in quick succession.
 */
package com.elmetra.snowx.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class AboutFragment_ViewBinding<T extends AboutFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can detach this row's click listener. The next field does the same
   * for the second row.
   */
  private View view2131689748;

  private View view2131689747;

  public AboutFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.app_name = Utils.findRequiredViewAsType(source, R.id.app_name, "field 'app_name'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_wechat_official_accounts, "method 'click'");
    view2131689748 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sina_official_accounts, "method 'click'");
    view2131689747 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.app_name = null;
    target.version = null;

    view2131689748.setOnClickListener(null);
    view2131689748 = null;
    view2131689747.setOnClickListener(null);
    view2131689747 = null;

    this.target = null;
  }
}
