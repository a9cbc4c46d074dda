/*
 * Binds a HeaderHolder's divider and title fields to views in the given root and releases them on
 * unbind, which may run only once.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$HeaderHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$HeaderHolder_ViewBinding(T target, View view) {
    this.target = target;

    // The divider field is a plain View, so it uses the untyped lookup; the view under the
    // header_divider id fills the field named header_space.
    target.header_space = Utils.findRequiredView(view, R.id.header_divider, "field 'header_space'");
    target.header_title = Utils.findRequiredViewAsType(view, R.id.header_title, "field 'header_title'", TextView.class);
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
