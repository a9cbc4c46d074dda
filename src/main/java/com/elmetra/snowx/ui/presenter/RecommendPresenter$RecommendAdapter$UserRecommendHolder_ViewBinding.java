/*
 * Binds a UserRecommendHolder's nested RecyclerView and header text to views by id in the given
 * root, and clears both in unbind, which can run only once.
 */
package com.elmetra.snowx.ui.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$UserRecommendHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.UserRecommendHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$UserRecommendHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Throws, citing the quoted field, if the view under this id is missing or not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.header = null;

    this.target = null;
  }
}
