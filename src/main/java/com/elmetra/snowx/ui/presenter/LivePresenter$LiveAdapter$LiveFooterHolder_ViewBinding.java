/*
 * Looks up the footer holder's title TextView by id in the row view and assigns it, then sets that
 * field back to null on unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class LivePresenter$LiveAdapter$LiveFooterHolder_ViewBinding<T extends LivePresenter.LiveAdapter.LiveFooterHolder> implements Unbinder {
	protected T target;

	public LivePresenter$LiveAdapter$LiveFooterHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.footer_title = Utils.findRequiredViewAsType(source, R.id.footer_title, "field 'footer_title'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		// The first unbind nulls target, so a second call throws here.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.footer_title = null;

		this.target = null;
	}
}
