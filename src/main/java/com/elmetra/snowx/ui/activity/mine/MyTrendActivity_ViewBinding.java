/*
 * Butter Knife binding for MyTrendActivity. The constructor looks up the toolbar in the source
 * view and stores it in mToolBar, and unbind clears that field and the target.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MyTrendActivity_ViewBinding<T extends MyTrendActivity> implements Unbinder {
  protected T target;

  public MyTrendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;

    this.target = null;
  }
}
