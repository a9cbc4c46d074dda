/*
 * Connects a section header holder to its divider and title views when it is built, and detaches
 * both on unbind, which throws if called twice.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MeTrendsPresenter$MeTrendAdapter$HeaderHolder_ViewBinding<T extends MeTrendsPresenter.MeTrendAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public MeTrendsPresenter$MeTrendAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // header_space is filled from the header_divider id and kept as a plain View with no cast; the
    // holder only sets its background color and visibility.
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
