/*
 * Hosts one child page per entry of titles in a ViewPager under a TabLayout header, and reloads
 * those pages after connectivity returns. onNetworkConnected only stores a flag in the arguments.
 * When the fragment is next shown, onHiddenChanged turns that flag into per-page reloadFlags,
 * reloads the current page at once, and leaves the others to onPageSelected, which reloads a
 * flagged page when it is selected. Pages are looked up by the tag
 * FragmentTabAdapter.makeFragmentTag builds from the pager id and the item id.
 */
package com.elmetra.snowx.ui.main;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.fragment.ErrorFragment;
import com.elmetra.snowx.ui.fragment.IceHockeyFragment;
import com.elmetra.snowx.ui.fragment.RecommendFragment;
import com.elmetra.snowx.ui.fragment.SkatingFragment;
import com.elmetra.snowx.ui.fragment.SkiFragment;

import java.util.List;

import android.support.v4.app.FragmentManager;
import unnamed.FragmentTabAdapter;

import java.util.Arrays;

public class DiscoverFragment extends BaseFragment {
    private static final String[] titles = new String[]{"推荐", "滑雪", "滑冰", "冰球"};
    private static final int titleCount = titles.length;

    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.viewPager) ViewPager mViewPager;

    DiscoverPagerAdapter pagerAdapter;

    /**
     * Per-position reload marks, where a missing entry reads as false. onHiddenChanged sets them
     * for all pages; they are cleared when a page is reloaded or newly built by createFragment.
     */
    final SparseArray<Boolean> reloadFlags = new SparseArray<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discover, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagerAdapter = new DiscoverPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // The pager first builds only the current page and one neighbour on each side; after 5000
        // ms the limit rises to 4, which with four titles keeps every page alive.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setOffscreenPageLimit(4);
            }
        }, 5000L);

        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        final int tabCount = mTabLayout.getTabCount();
        for (int i = 0; i < tabCount; ++i) {
            // Must follow setupWithViewPager, which creates the tabs from getPageTitle; each tab
            // then gets its custom header view.
            mTabLayout.getTabAt(i).setCustomView(pagerAdapter.createTabView(i));
        }

        mViewPager.setCurrentItem(0);

        // Added after setCurrentItem(0), so that initial selection never passes through the reload
        // check.
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mViewPager.removeOnPageChangeListener(pageChangeListener);
    }

    /** Shows the page of the given title; an unknown title leaves the current page. */
    public void selectTab(String tabTitle) {
        int index = Arrays.asList(titles).indexOf(tabTitle);
        if (index != -1) {
            mViewPager.setCurrentItem(index);
        }
    }

    /**
     * Arguments start as an empty Bundle because onNetworkConnected and onHiddenChanged keep the
     * snow_reload flag there and do nothing when getArguments() is null.
     */
    public static DiscoverFragment newInstance() {
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            super.onPageSelected(position);

            // Example: onHiddenChanged flags pages 0 to 3 while page 0 is showing and unflags page
            // 0. Selecting page 2 then reads true, clears the mark, and calls onNetworkConnected
            // on page 2's fragment once.
            boolean reload = reloadFlags.get(position, false);

            if (pagerAdapter != null && reload) {
                reloadFlags.put(position, false);

                String tag = FragmentTabAdapter.makeFragmentTag(mViewPager.getId(), pagerAdapter.getItemId(position));
                Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onNetworkConnected();
                }
            }
        }
    };

    /**
     * Only records that a reload is needed; the pages are reloaded when onHiddenChanged reports
     * the fragment shown.
     */
    @Override public void onNetworkConnected() {
        super.onNetworkConnected();

        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putBoolean("snow_reload", true);
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean reload = bundle.getBoolean("snow_reload", false);
            // Acts only when the fragment becomes visible and a reload is pending; the flag is
            // cleared first, so one network event causes one round of reloads.
            if (!hidden && reload) {
                bundle.putBoolean("snow_reload", false);

                // mark every page for reload; the visible one is reloaded right away
                for (int i = 0; i < titleCount; i++) {
                    reloadFlags.put(i, true);
                }

                if (mViewPager != null) {
                    int currentItem = mViewPager.getCurrentItem();
                    // The current page is unflagged because it is reloaded just below, so
                    // selecting it again later does not reload it a second time.
                    reloadFlags.put(currentItem, false);

                    String tag = FragmentTabAdapter.makeFragmentTag(mViewPager.getId(), pagerAdapter.getItemId(currentItem));
                    Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
                    if (fragment instanceof BaseFragment) {
                        ((BaseFragment) fragment).onNetworkConnected();
                    }
                }
            }
        }
    }

    /**
     * Returns true if any child BaseFragment ignores network errors, otherwise the base answer;
     * null list entries fail instanceof and are skipped.
     */
    @Override public boolean isNetworkErrorIgnored() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment)
                    if (((BaseFragment) fragment).isNetworkErrorIgnored())
                        return true;
            }
        }

        return super.isNetworkErrorIgnored();
    }

    @Override
    public String getPageName() {
        return "MAIN-发现";
    }

    class DiscoverPagerAdapter extends FragmentTabAdapter {
        public DiscoverPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override public Fragment getItem(int position) {
            return createFragment(position);
        }

        @Override public int getCount() {
            return titleCount;
        }

        /**
         * Each case also clears that position's reload flag, so a freshly built page is not asked
         * to reload again when selected; a title with no case gets ErrorFragment.
         */
        private Fragment createFragment(int position) {
            switch (titles[Math.abs(position)]) {
                case "推荐":
                    reloadFlags.put(position, false);
                    return RecommendFragment.loadMore();
                case "滑雪":
                    reloadFlags.put(position, false);
                    return SkiFragment.loadMore();
                case "滑冰":
                    reloadFlags.put(position, false);
                    return SkatingFragment.loadMore();
                case "冰球":
                    reloadFlags.put(position, false);
                    return IceHockeyFragment.loadMore();
            }

            reloadFlags.put(position, false);
            return ErrorFragment.newInstance();
        }

        @Override public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        View createTabView(int position) {
            View view = LayoutInflater.from(mTabLayout.getContext()).inflate(R.layout.tablayout_header, mTabLayout, false);
            TextView title = (TextView) view.findViewById(R.id.tab_text);
            title.setText(getPageTitle(position));
            View flag = view.findViewById(R.id.tab_flag);
            flag.setVisibility(position == -1 ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
