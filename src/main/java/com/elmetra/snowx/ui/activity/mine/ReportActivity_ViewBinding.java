/*
 * Butter Knife binding for ReportActivity. It fills the toolbar and recycler view fields and wires
 * the button's clicks to report. The button is kept in reportButton so unbind can detach its
 * listener and drop every reference it set.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  private View reportButton;

  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.button, "method 'report'");
    reportButton = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread has handled the
    // previous one, which keeps a burst of taps from calling report repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.report();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.recyclerView = null;

    reportButton.setOnClickListener(null);
    reportButton = null;

    this.target = null;
  }
}
