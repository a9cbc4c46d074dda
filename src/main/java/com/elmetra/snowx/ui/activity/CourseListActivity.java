/*
 * Hosts a single course-list fragment under a toolbar whose title comes from the "key_title"
 * extra. onCreate binds the layout and routes the toolbar's navigation icon to onBackPressed. It
 * then runs showCourseListFragment, which shows a fragment already registered under the
 * "CourseListFragment" tag or creates one for the "key_id" extra. Swipe-back is turned off.
 */
package com.elmetra.snowx.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.CourseListFragment;

import unnamed.BackHandlingActivity;

/**
 *
 * 系列教学
 */

public class CourseListActivity extends BackHandlingActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Translucent status is requested before super.onCreate and before setContentView.
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        String title = getIntent().getStringExtra("key_title");
        setToolbarTitle(mToolBar, String.valueOf(title));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // onCreate already runs on the UI thread, so runOnUiThread runs this Runnable at once
        // rather than queueing it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showCourseListFragment();
            }
        });
    }

    void showCourseListFragment() {
        // After recreation the FragmentManager restores the fragment under this tag, so it is
        // shown instead of being replaced by a second copy.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("CourseListFragment");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            // -1 is passed on when the intent carries no "key_id" extra.
            long id = getIntent().getLongExtra("key_id", -1);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, CourseListFragment.newInstance(id),
                                                                    "CourseListFragment").commit();
        }
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "系列教学";
    }
}
