/*
 * Hosts one CourseUnitListFragment for a theme, filled from the arguments built in newInstance, in
 * the same way as the theme container. The difference is that isLazyLoadEnabled is overridden to
 * return false, even though newInstance still puts the lazy-load flag into the arguments.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.LazyFragment;

public class CourseVideoContainerFragment extends LazyFragment {

  public static CourseVideoContainerFragment newInstance(long themeId, String page) {
    CourseVideoContainerFragment fragment = new CourseVideoContainerFragment();
    Bundle args = new Bundle();
    args.putLong("key_id", themeId);
    args.putString("key_page", page);
    args.putBoolean("intent_boolean_lazyLoad", true);
    fragment.setArguments(args);
    return fragment;
  }

  @Override public void initData(Bundle savedInstanceState) {
    super.initData(savedInstanceState);

    setContentLayout(R.layout.fragment_skating_course);

    // Reuse the unit list fragment if it is already attached, otherwise put a new one into the container
    Fragment fragment = getChildFragmentManager().findFragmentByTag("CourseUnitListFragment");
    // The tag lookup keeps an already attached or restored child, and only the first initData adds
    // a new one.
    if (fragment == null) {
      getChildFragmentManager().beginTransaction().replace(
          R.id.container,
          CourseUnitListFragment.newInstance(getArguments()),
          "CourseUnitListFragment").commit();
    } else {
      getChildFragmentManager().beginTransaction().show(fragment).commit();
    }
  }

  /**
   * Answers false whatever the "intent_boolean_lazyLoad" argument says.
   */
  @Override public boolean isLazyLoadEnabled() {
    return false;
  }
}
