/*
 * Shows training videos in three swipeable tabs and can open on a tab chosen by the caller. The
 * pager adapter builds one fragment per tab from the parallel titles and categoryIds arrays, and
 * the same adapter inflates each tab's custom header. An optional category id from the intent
 * picks the starting page. Back presses and pausing go through the shared video player first, so
 * an active player can handle them before the screen closes.
 */
package com.elmetra.snowx.ui.course;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.CourseVideoFragment;
import com.elmetra.snowx.ui.fragment.SkatingCourseVideoFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BaseActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * 训练列表
 */
public class TrainingListActivity extends BaseActivity {
    private static final String[] titles = new String[]{"滑雪", "滑冰", "冰球"};
    /**
     * Parallel to titles by index: tab 1 uses id 6 and tab 2 uses id 7. The first entry is never
     * read by getItem, which builds a dedicated fragment for tab 0.
     */
    private static final long[] categoryIds = new long[]{1, 6, 7};
    private static final int titleCount = titles.length;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        TrainingPagerAdapter adapter = new TrainingPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // Keeping as many off-screen pages as there are tabs (three) keeps every tab's fragment
        // alive while switching.
        mViewPager.setOffscreenPageLimit(adapter.getCount());
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        /**自定义Tab*/
        int tabCount = mTabLayout.getTabCount();
        // Iterate over all tabs and set the custom view
        for (int i = 0; i < tabCount; i++) {
            View view = adapter.createTabView(i);
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(view);
            }
        }
        /**跳转到指定tab页*/

        //获取intent 传递过来的 分类id
        long categoryId = getIntent().getLongExtra("key_id", -1);
        // -1 means no id was passed; 1, 6 and 7 select tabs 0, 1 and 2, and any other value leaves
        // the pager on tab 0.
        if (categoryId != -1) {
            if (categoryId == 1) {
                mViewPager.setCurrentItem(0);
            } else if (categoryId == 6) {
                mViewPager.setCurrentItem(1);
            } else if (categoryId == 7) {
                mViewPager.setCurrentItem(2);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and frees any player left running by the tabs' fragments whenever the screen
        // leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress reports whether the player consumed the press, so the activity finishes only
        // when no player did.
        if (!JCVideoPlayer.backPress()) {
            finish();
        }
    }

    class TrainingPagerAdapter extends FragmentStatePagerAdapter {

        TrainingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = SkatingCourseVideoFragment.newInstance();
            } else {
                // For example, position 2 passes categoryIds[2] = 7 together with false.
                fragment = CourseVideoFragment.newInstance(categoryIds[position], false);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titleCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        View createTabView(int position) {
            View view = LayoutInflater.from(mTabLayout.getContext()).inflate(
                    R.layout.tablayout_header, mTabLayout, false);
            final TextView textView = (TextView) view.findViewById(R.id.tab_text);
            textView.setText(getPageTitle(position));
            View flag = view.findViewById(R.id.tab_flag);
            //默认是第一个是可见的
            flag.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
            return view;
        }
    }
}
