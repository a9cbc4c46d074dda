/*
 * Hosts one CourseUnitListFragment in a lazily loaded container. newInstance packs the theme id,
 * page name and lazy-load flag into the arguments, and initData hands that same Bundle to the
 * child, which then lists the units of that theme.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.LazyFragment;

public class CourseThemeContainerFragment extends LazyFragment {

  /**
   * The "key_id" and "key_page" keys are the ones CourseUnitListFragment reads, so renaming them
   * here stops the child from loading and naming its page.
   */
  public static CourseThemeContainerFragment newInstance(long themeId, String page) {
    CourseThemeContainerFragment fragment = new CourseThemeContainerFragment();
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
    // Looking the child up by tag first means a child the fragment manager has restored is shown
    // again, rather than a second copy being added to the container.
    if (fragment == null) {
      getChildFragmentManager().beginTransaction().replace(
          R.id.container,
          CourseUnitListFragment.newInstance(getArguments()),
          "CourseUnitListFragment").commit();
    } else {
      getChildFragmentManager().beginTransaction().show(fragment).commit();
    }
  }
}
