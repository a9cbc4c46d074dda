/*
 * Looks up the footer row's title text view and layout view by id inside the row view, and stores
 * them on the holder so it can use them. unbind clears both fields and then the target.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class AddFriendsAdapter$FooterHolder_ViewBinding<T extends AddFriendsAdapter.FooterHolder> implements Unbinder {
  protected T target;

  public AddFriendsAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.footer_title = Utils.findRequiredViewAsType(source, R.id.footer_title, "field 'footer_title'", TextView.class);
    target.footer_layout = Utils.findRequiredView(source, R.id.footer_layout, "field 'footer_layout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, so each binding can be cleared
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footer_title = null;
    target.footer_layout = null;

    this.target = null;
  }
}
