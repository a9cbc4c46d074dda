/*
 * Binds the five views of a notice row from the row view by id: an avatar icon, a follow button
 * image and three text fields. It nulls them again on unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class LivePresenter$LiveAdapter$LiveNoticeHolder_ViewBinding<T extends LivePresenter.LiveAdapter.LiveNoticeHolder> implements Unbinder {
	protected T target;

	public LivePresenter$LiveAdapter$LiveNoticeHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws at construction when its id is missing from the row or belongs to a
		// view of another class.
		target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
		target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// A repeated unbind fails here because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.icon = null;
		target.follow = null;
		target.title = null;
		target.content = null;
		target.time = null;

		this.target = null;
	}
}
