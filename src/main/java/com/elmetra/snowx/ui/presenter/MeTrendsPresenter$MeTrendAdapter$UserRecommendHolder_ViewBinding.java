/*
 * Binds a user recommendation holder's nested list and header text, then clears both on unbind; a
 * second unbind throws.
 */
package com.elmetra.snowx.ui.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MeTrendsPresenter$MeTrendAdapter$UserRecommendHolder_ViewBinding<T extends MeTrendsPresenter.MeTrendAdapter.UserRecommendHolder> implements Unbinder {
  protected T target;

  public MeTrendsPresenter$MeTrendAdapter$UserRecommendHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The nested RecyclerView comes from the recycler id. The holder gives it its own horizontal
    // layout manager and adapter each time it binds.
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
