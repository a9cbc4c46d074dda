/*
 * Hosts five content tabs in a ViewPager linked to a TabLayout, titled from TAB_TITLES. Once the
 * view exists it installs a pager adapter that maps each title to a fragment, keeps every page
 * alive, swaps each tab for a custom header view and opens the second tab. selectTab switches
 * pages by title. A back press is offered first to the child fragments.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

import java.util.Arrays;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class DiscoverFragment extends BaseFragment {
	/**
	 * This order sets both the page index and the tab title. createFragment switches on the same
	 * strings, so renaming a title means changing it in both places.
	 */
	private static final String[] TAB_TITLES = { "直播", "推荐", "滑雪", "滑冰", "冰球" };
	private static final int TAB_COUNT = TAB_TITLES.length;
	@BindView(R.id.tab_layout) TabLayout mTabLayout;
	@BindView(R.id.viewPager) ViewPager mViewPager;

	public static DiscoverFragment newInstance() {
		return new DiscoverFragment();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                                 Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_discover, container, false);
		bindViews(root);
		return root;
	}

	public void selectTab(String tabTitle) {
		// A title that is not in the list gives -1 and is ignored.
		int index = Arrays.asList(TAB_TITLES).indexOf(tabTitle);
		if (index != -1) {
			mViewPager.setCurrentItem(index);
		}
	}

	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		FragmentManager.enableDebugLogging(false);

		DiscoverPagerAdapter pagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager());
		// Set up the ViewPager with the sections adapter.
		mViewPager.setAdapter(pagerAdapter);
		// A limit of 6 is more than the five pages, so every page stays alive once it has been
		// created.
		mViewPager.setOffscreenPageLimit(6);

		mTabLayout.setupWithViewPager(mViewPager);
		mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

		// 如果需要自定义tab，则加上以下代码
		// 必须放在tabLayout.setupWithViewPager(mViewPager);之后
		int tabCount = mTabLayout.getTabCount();
		for (int i = 0; i < tabCount; i++) {
			mTabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
		}
		// Index 1 opens the 推荐 tab first.
		mViewPager.setCurrentItem(1);
	}

	/**
	 * Offers the press to each child fragment in turn. The first one that handles it stops the
	 * loop; only if none does does the base handling run.
	 */
	@Override public boolean onBackPressed() {
		boolean handled = false;
		for (Fragment f : getChildFragmentManager().getFragments()) {
			if (f instanceof BaseFragment && ((BaseFragment) f).onBackPressed()) {
				handled = true;
				break;
			}
		}
		if (handled) return true;
		return super.onBackPressed();
	}


	class DiscoverPagerAdapter extends FragmentPagerAdapter {


		public DiscoverPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override public Fragment getItem(int position) {
			return createFragment(position);
		}

		@Override public int getCount() {
			return TAB_COUNT;
		}

		/**
		 * Maps a position to a new fragment by its title. For example, position 1 gives
		 * RecommendFragment.loadMore(). A title with no case gives ErrorFragment.
		 */
		private Fragment createFragment(int position) {
			BaseFragment f;
			switch (TAB_TITLES[position]) {
				case "推荐":
					f = RecommendFragment.loadMore();
					break;
				case "滑雪":
					f = SkiFragment.loadMore();
					break;
				case "滑冰":
					f = SkatingFragment.loadMore();
					break;
				case "冰球":
					f = IceHockeyFragment.loadMore();
					break;
				case "直播":
					f = LiveFragment.newInstance();
					break;
				default:
					f = ErrorFragment.newInstance();
			}
			return f;
		}

		@Override public CharSequence getPageTitle(int position) {
			return TAB_TITLES[position];
		}

		/**
		 * Builds a tab header showing the title. The flag is visible only at position 0, the live
		 * tab; INVISIBLE on the other tabs keeps its space so the headers stay aligned.
		 */
		public View createTabView(int position) {
			View layout = LayoutInflater.from(mTabLayout.getContext())
					.inflate(R.layout.tablayout_header, mTabLayout, false);
			TextView header = (TextView) layout.findViewById(R.id.tab_text);
			header.setText(getPageTitle(position));
			View flag = layout.findViewById(R.id.tab_flag);
			flag.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
			return layout;
		}
	}
}
