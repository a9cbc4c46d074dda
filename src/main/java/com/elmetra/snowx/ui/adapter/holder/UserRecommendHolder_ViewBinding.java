/*
 * Looks up the recycler and header views in a given source view by id and stores them in a
 * UserRecommendHolder's fields, then sets those fields back to null on unbind. A binding can be
 * unbound only once.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class UserRecommendHolder_ViewBinding<T extends UserRecommendHolder> implements Unbinder {
  protected T target;

  public UserRecommendHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of the first unbind, so a second call fails here rather
    // than clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.header = null;

    this.target = null;
  }
}
