/*
 * Looks up the header holder's title and desc TextViews in the item view and stores them on the
 * holder, failing if either id is absent or has another type. unbind clears both fields and then
 * the target, so a second unbind throws IllegalStateException.
 */
package com.elmetra.snowx.ui.course;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CourseDetailActivity$VideoDetailListAdapter$CourseDetailHolder_ViewBinding<T extends CourseDetailActivity.VideoDetailListAdapter.CourseDetailHolder> implements Unbinder {
  protected T target;

  public CourseDetailActivity$VideoDetailListAdapter$CourseDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.desc = null;

    this.target = null;
  }
}
