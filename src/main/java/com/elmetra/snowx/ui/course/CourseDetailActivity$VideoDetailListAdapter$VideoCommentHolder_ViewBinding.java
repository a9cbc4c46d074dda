/*
 * Fills a comment holder's four view fields (the avatar ImageView plus the name, time and comment
 * TextViews) from its item view by id, with each lookup required and type-checked. unbind nulls
 * all four and then drops the target, and that null target is how a repeated unbind is detected,
 * making it throw IllegalStateException.
 */
package com.elmetra.snowx.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CourseDetailActivity$VideoDetailListAdapter$VideoCommentHolder_ViewBinding<T extends CourseDetailActivity.VideoDetailListAdapter.VideoCommentHolder> implements Unbinder {
  protected T target;

  public CourseDetailActivity$VideoDetailListAdapter$VideoCommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.time = null;
    target.comment = null;

    this.target = null;
  }
}
