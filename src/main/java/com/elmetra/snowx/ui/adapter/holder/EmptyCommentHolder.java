/*
 * A row whose look comes entirely from its layout: it binds a title view, and bind does nothing
 * with the article.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;

import unnamed.Article2;
import unnamed.FeedHolder;

public class EmptyCommentHolder extends FeedHolder {
	@BindView(R.id.title) TextView title;

	public EmptyCommentHolder(ViewGroup parent, int layoutId) {
		super(parent, layoutId);
	}
	
	@Override
	public void bind(Article2 article, int position) {
		
	}
}
