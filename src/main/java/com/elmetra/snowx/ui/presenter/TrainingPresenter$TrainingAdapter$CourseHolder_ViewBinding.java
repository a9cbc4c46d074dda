/*
 * Binds a course row holder's list and header views from its inflated layout and clears them again
 * on unbind; call unbind only once.
 */
package com.elmetra.snowx.ui.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrainingPresenter$TrainingAdapter$CourseHolder_ViewBinding<T extends TrainingPresenter.TrainingAdapter.CourseHolder> implements Unbinder {
  protected T target;

  public TrainingPresenter$TrainingAdapter$CourseHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, which flags a double release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.header = null;

    this.target = null;
  }
}
