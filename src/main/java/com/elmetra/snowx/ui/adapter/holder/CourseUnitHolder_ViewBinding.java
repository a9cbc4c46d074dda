/*
 * Binds CourseUnitHolder's video player and title fields to their ids, and nulls both on unbind.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class CourseUnitHolder_ViewBinding<T extends CourseUnitHolder> implements Unbinder {
  protected T target;

  public CourseUnitHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field names differ from the view ids; live_video, for example, comes from
    // R.id.video_view. The quoted name is what appears in a failed lookup's error.
    target.live_video = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'live_video'", VideoView.class);
    target.course_title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'course_title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_video = null;
    target.course_title = null;

    this.target = null;
  }
}
