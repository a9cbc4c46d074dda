/*
 * Shows or hides a footer label depending on the item that comes before it in the holder's list.
 * When shown, the label includes the position, and a throttled tap only logs a warning with the
 * position and the list's size.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;

import java.util.concurrent.TimeUnit;

import unnamed.Article2;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.Logger;
import com.jakewharton.rxbinding.view.RxView;

public class FooterHolder extends FeedHolder {

	@BindView(R.id.footer_title)
	TextView footer_title;

	public FooterHolder(ViewGroup parent, int layoutId) {
		super(parent, layoutId);
	}

	@Override
	public void bind(Article2 article, final int position) {
		Article2 article2 = null;
		// Positions 0 and 1 never look up a previous item, so the footer stays hidden there. At
		// position 3, for example, it reads item 2 and is shown only if that item is non-null.
		if (position > 1) {
			article2 = (Article2) list.getItem(position - 1);
		}
		if (article2 == null) {
			itemView.setVisibility(View.GONE);
		} else {
			itemView.setVisibility(View.VISIBLE);
			// The label text ends with the position number, for example 3.
			footer_title.setText("查看更多" + position);
			RxView
					.clicks(footer_title)
					.throttleFirst(800, TimeUnit.MILLISECONDS)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							Logger.warn(String.format("点击 %d item,total size: %d", position, list.getItems().size()));
						}
					});
		}
	}
}
