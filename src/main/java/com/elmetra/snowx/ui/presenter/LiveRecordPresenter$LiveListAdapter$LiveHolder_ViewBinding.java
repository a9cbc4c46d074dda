/*
 * Assigns a recording row's video player, title, tag group, and delete and share views from the
 * row view by id, and clears these five fields again on unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;

public class LiveRecordPresenter$LiveListAdapter$LiveHolder_ViewBinding<T extends LiveRecordPresenter.LiveListAdapter.LiveHolder> implements Unbinder {
	protected T target;

	public LiveRecordPresenter$LiveListAdapter$LiveHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.tagGroup = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tagGroup'", TagGroup.class);
		// delete and share are taken as plain View without a type check; only their clicks are
		// used.
		target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
		target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A second unbind throws, since the first one nulls target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.live_video = null;
		target.title = null;
		target.tagGroup = null;
		target.delete = null;
		target.share = null;

		this.target = null;
	}
}
