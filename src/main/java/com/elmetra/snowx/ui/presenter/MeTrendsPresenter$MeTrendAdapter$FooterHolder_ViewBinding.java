/*
 * Binds a footer row holder's title view when the holder is built, and clears it on unbind; a
 * second unbind throws.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MeTrendsPresenter$MeTrendAdapter$FooterHolder_ViewBinding<T extends MeTrendsPresenter.MeTrendAdapter.FooterHolder> implements Unbinder {
  protected T target;

  public MeTrendsPresenter$MeTrendAdapter$FooterHolder_ViewBinding(T target, View source) {
    this.target = target;

    // This is an optional lookup, so a layout without this id leaves footer_title null instead of
    // failing construction.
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
