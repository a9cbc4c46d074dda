/*
 * Looks up the header's divider and title views by id into a header holder. On unbind() it nulls
 * them and drops the target, so a repeat call throws.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrendsPresenter$TrendsAdapter$HeaderHolder_ViewBinding<T extends TrendsPresenter.TrendsAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public TrendsPresenter$TrendsAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // header_space is filled from the header_divider id and kept as a plain View, with no type
    // check.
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
