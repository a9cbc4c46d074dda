/*
 * Resolves the toolbar, tab strip and pager of the training screen by id and writes them into the
 * activity's fields, then nulls them on unbind. The lookups check type, so a layout that renames
 * or retypes one of these views fails at bind time, and calling unbind twice throws.
 */
package com.elmetra.snowx.ui.course;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrainingListActivity_ViewBinding<T extends TrainingListActivity> implements Unbinder {
  protected T target;

  public TrainingListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    this.target = null;
  }
}
