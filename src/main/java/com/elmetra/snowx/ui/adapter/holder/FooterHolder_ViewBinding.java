/*
 * Binds FooterHolder's label field to R.id.footer_title as a TextView, and nulls it on unbind.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class FooterHolder_ViewBinding<T extends FooterHolder> implements Unbinder {
  protected T target;

  public FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.footer_title = Utils.findRequiredViewAsType(source, R.id.footer_title, "field 'footer_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because the first unbind nulls target, a second call throws instead of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footer_title = null;

    this.target = null;
  }
}
