/*
 * Connects FooterHolder's footer_title field to the TextView with id footer_title inside the given
 * view, and clears it on unbind. The lookup is required, so a layout without that id makes the
 * constructor throw.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class UserInfoAdapter$FooterHolder_ViewBinding<T extends UserInfoAdapter.FooterHolder> implements Unbinder {
  protected T target;

  public UserInfoAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.footer_title = Utils.findRequiredViewAsType(source, R.id.footer_title, "field 'footer_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footer_title = null;

    this.target = null;
  }
}
