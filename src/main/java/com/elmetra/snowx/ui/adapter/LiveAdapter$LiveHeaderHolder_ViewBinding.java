/*
 * Wires a LiveHeaderHolder to its inflated row: the constructor assigns header_space from the
 * header_divider view and header_title as a TextView. unbind nulls both fields and then the
 * target, so a binding can be released only once.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class LiveAdapter$LiveHeaderHolder_ViewBinding<T extends LiveAdapter.LiveHeaderHolder>
    implements Unbinder {
  protected T target;

  public LiveAdapter$LiveHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.header_space = Utils.findRequiredView(source, R.id.header_divider, "field 'header_space'");
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.header_space = null;
    target.header_title = null;

    this.target = null;
  }
}
