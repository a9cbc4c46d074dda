/*
 * Looks up the header row's title text view and layout view by id in the row view and assigns them
 * to the holder. unbind nulls both fields and then the target.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class AddFriendsAdapter$HeaderHolder_ViewBinding<T extends AddFriendsAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public AddFriendsAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
    target.header_layout = Utils.findRequiredView(source, R.id.header_layout, "field 'header_layout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so this check turns a repeated unbind into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header_title = null;
    target.header_layout = null;

    this.target = null;
  }
}
