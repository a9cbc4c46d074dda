/*
 * Binds CourseHolder's horizontal RecyclerView, its header container and its header text to their
 * ids, and nulls all three on unbind.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CourseHolder_ViewBinding<T extends CourseHolder> implements Unbinder {
  protected T target;

  public CourseHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    // header_layout is declared as a plain View, so findRequiredView is used without a type check,
    // unlike the other two fields.
    target.header_layout = Utils.findRequiredView(source, R.id.header_layout, "field 'header_layout'");
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Since target is cleared at the end of unbind, calling unbind again throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.header_layout = null;
    target.header = null;

    this.target = null;
  }
}
