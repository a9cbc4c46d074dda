/*
 * Binds the six row views of a CourseVideoHolder from its layout by id, and clears them again on
 * unbind. The constructor fills the fields and unbind nulls the same six fields, so unbind works
 * once only.
 */
package com.elmetra.snowx.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CourseListActivity$CourseListAdapter$CourseVideoHolder_ViewBinding<T extends CourseListActivity.CourseListAdapter.CourseVideoHolder> implements Unbinder {
  protected T target;

  public CourseListActivity$CourseListAdapter$CourseVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted field name is used in that error message.
    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share stays a plain View, so only the id is checked here, not a type.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_video = null;
    target.title = null;
    target.content = null;
    target.likes = null;
    target.comments = null;
    target.share = null;

    this.target = null;
  }
}
