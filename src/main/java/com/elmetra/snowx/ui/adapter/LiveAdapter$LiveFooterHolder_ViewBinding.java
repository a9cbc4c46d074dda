/*
 * Connects a LiveFooterHolder to its row: the constructor finds the footer_title TextView in the
 * source view and stores it on the holder. unbind clears that field and the target reference, so a
 * second unbind throws IllegalStateException.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class LiveAdapter$LiveFooterHolder_ViewBinding<T extends LiveAdapter.LiveFooterHolder>
    implements Unbinder {
  protected T target;

  public LiveAdapter$LiveFooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.footer_title = Utils.findRequiredViewAsType(source, R.id.footer_title, "field 'footer_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footer_title = null;

    this.target = null;
  }
}
