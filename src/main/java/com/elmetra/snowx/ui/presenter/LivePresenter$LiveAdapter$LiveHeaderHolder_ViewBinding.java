/*
 * Assigns a header holder's divider view and title TextView from the row view by id, and clears
 * both fields again on unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class LivePresenter$LiveAdapter$LiveHeaderHolder_ViewBinding<T extends LivePresenter.LiveAdapter.LiveHeaderHolder> implements Unbinder {
	protected T target;

	public LivePresenter$LiveAdapter$LiveHeaderHolder_ViewBinding(T target, View source) {
		this.target = target;

		// The field header_space is filled from the view with id header_divider; the holder uses
		// the same pairing in its own annotation.
		target.header_space = Utils.findRequiredView(source, R.id.header_divider, "field 'header_space'");
		target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.header_space = null;
		target.header_title = null;

		this.target = null;
	}
}
