/*
 * Sets a FooterHolder's single title field from the view with that id, and clears it and the
 * stored holder on unbind; a second unbind throws because the holder reference is then gone.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$FooterHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.FooterHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$FooterHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Fails with the quoted field name when the view is missing or not a TextView.
    target.footer_title = Utils.findRequiredViewAsType(view, R.id.footer_title, "field 'footer_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.footer_title = null;

    this.target = null;
  }
}
