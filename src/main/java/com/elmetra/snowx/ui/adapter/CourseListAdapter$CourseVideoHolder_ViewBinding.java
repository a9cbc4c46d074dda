/*
 * Binds a CourseVideoHolder to its row: the constructor finds the video, title, content and social
 * views by id, casts each to its field's type and stores it in the holder, and unbind clears those
 * fields and the target. Every lookup is required, so a missing id fails in the constructor.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.SocialView;

public class CourseListAdapter$CourseVideoHolder_ViewBinding<T extends CourseListAdapter.CourseVideoHolder> implements Unbinder {
  protected T target;

  public CourseListAdapter$CourseVideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.live_video = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'live_video'", VideoView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.social = Utils.findRequiredViewAsType(source, R.id.social, "field 'social'", SocialView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind on the same instance finds target already cleared by the first call and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_video = null;
    target.title = null;
    target.content = null;
    target.social = null;

    this.target = null;
  }
}
