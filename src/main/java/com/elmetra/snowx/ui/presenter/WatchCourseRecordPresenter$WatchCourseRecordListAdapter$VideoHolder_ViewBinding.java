/*
 * Binds a video row's views to its holder. The constructor looks up each view in the row by its
 * resource id and assigns it to the matching holder field. Each lookup fails if the view is absent
 * or has the wrong type. unbind clears those fields.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class WatchCourseRecordPresenter$WatchCourseRecordListAdapter$VideoHolder_ViewBinding<T extends WatchCourseRecordPresenter.WatchCourseRecordListAdapter.VideoHolder> implements Unbinder {
  protected T target;

  public WatchCourseRecordPresenter$WatchCourseRecordListAdapter$VideoHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share is looked up as a plain View, so only its presence is checked, not its type.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once per binding: a second call finds target already null and throws.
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
