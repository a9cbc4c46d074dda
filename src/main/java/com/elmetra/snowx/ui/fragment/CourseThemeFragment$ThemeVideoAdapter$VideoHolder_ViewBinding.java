/*
 * Binds the six views of one theme video row to its VideoHolder: the video widget, four text views
 * and the share view. unbind nulls them all and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.elmetra.snowx.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class CourseThemeFragment$ThemeVideoAdapter$VideoHolder_ViewBinding<T extends CourseThemeFragment.ThemeVideoAdapter.VideoHolder> implements Unbinder {
	protected T target;

	public CourseThemeFragment$ThemeVideoAdapter$VideoHolder_ViewBinding(T target, View source) {
		this.target = target;
		target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
		// The title field comes from id course_video_title, not from an id named title.
		target.title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'title'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
		target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
		// share only needs View behavior, so it is looked up without a cast.
		target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
	}

	@Override
	public void unbind() {
		T target = this.target;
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
