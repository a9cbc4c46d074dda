/*
 * Binds the TabLayout and ViewPager of a DiscoverFragment by id, casting each to its field type.
 * unbind nulls both fields and then the target, so a second unbind throws IllegalStateException
 * instead of clearing the fields again.
 */
package com.elmetra.snowx.ui.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class DiscoverFragment_ViewBinding<T extends DiscoverFragment> implements Unbinder {
	protected T target;

	public DiscoverFragment_ViewBinding(T target, View source) {
		this.target = target;
		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.mTabLayout = null;
		target.mViewPager = null;
		this.target = null;
	}
}
