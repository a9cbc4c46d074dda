/*
 * Binds and clears SettingActivity's toolbar field: the constructor finds R.id.toolbar in the
 * given view and assigns it, and unbind nulls it and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.elmetra.snowx.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;

    this.target = null;
  }
}
