/*
 * Finds the nested RecyclerView and the header text of a user-recommendation holder by id and
 * clears both in unbind(), after which the binding holds no target.
 */
package com.elmetra.snowx.ui.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrendsPresenter$TrendsAdapter$UserRecommendHolder_ViewBinding<T extends TrendsPresenter.TrendsAdapter.UserRecommendHolder> implements Unbinder {
  protected T target;

  public TrendsPresenter$TrendsAdapter$UserRecommendHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The recyclerView field is read from the recycler id and must be a RecyclerView, or the
    // constructor throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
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
