/*
 * Fills the icon ImageView of a CourseHolder from its item view by resource id, and unbind nulls
 * it again. A second unbind throws IllegalStateException, because the first one clears target.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CourseAdapter$CourseHolder_ViewBinding<T extends CourseAdapter.CourseHolder> implements Unbinder {

  protected T target;

  public CourseAdapter$CourseHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;

    this.target = null;
  }
}
