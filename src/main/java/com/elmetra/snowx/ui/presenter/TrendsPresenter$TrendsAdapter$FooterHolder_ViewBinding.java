/*
 * Binds the footer title view into a footer holder and clears it again on unbind(), which throws
 * if it is called twice.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrendsPresenter$TrendsAdapter$FooterHolder_ViewBinding<T extends TrendsPresenter.TrendsAdapter.FooterHolder> implements Unbinder {
  protected T target;

  public TrendsPresenter$TrendsAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The optional lookup leaves footer_title null when the layout has no such id, instead of
    // throwing.
    target.footer_title = Utils.findOptionalViewAsType(source, R.id.footer_title, "field 'footer_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footer_title = null;

    this.target = null;
  }
}
