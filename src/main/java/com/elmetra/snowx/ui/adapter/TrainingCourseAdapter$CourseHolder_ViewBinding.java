/*
 * Binds the icon, title and description views of a TrainingCourseAdapter.CourseHolder from its row
 * view and nulls them on unbind.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrainingCourseAdapter$CourseHolder_ViewBinding<T extends TrainingCourseAdapter.CourseHolder> implements Unbinder {
  protected T target;

  public TrainingCourseAdapter$CourseHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required, so a course row layout missing any of these ids fails when bound.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
