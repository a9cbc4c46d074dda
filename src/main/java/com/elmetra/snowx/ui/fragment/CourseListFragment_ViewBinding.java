/*
 * Binds the swipe refresh layout and recycler view of a CourseListFragment from the ids refresh
 * and recycler, and releases them on unbind. unbind clears both fields and the target, and a
 * repeated call throws IllegalStateException.
 */
package com.elmetra.snowx.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CourseListFragment_ViewBinding<T extends CourseListFragment> implements Unbinder {
	protected T target;

	public CourseListFragment_ViewBinding(T target, View source) {
		this.target = target;
		// The field names differ from the ids. The quoted field name appears in the error if the
		// view is missing or has the wrong type.
		target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'",
				SwipeRefreshLayout.class);
		target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'",
				RecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mSwipeRefreshLayout = null;
		target.mRecyclerView = null;
		this.target = null;
	}
}
