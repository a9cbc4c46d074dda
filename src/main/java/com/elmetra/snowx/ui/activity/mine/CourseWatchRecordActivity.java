package com.elmetra.snowx.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.WatchRecordListFragment;

import unnamed.BackHandlingActivity;

/**
 * The course videos the user has watched, on the follow screen's layout.
 */
public class CourseWatchRecordActivity extends BackHandlingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        findViewById(R.id.add_friend).setVisibility(android.view.View.GONE);
        initToolbar((Toolbar) findViewById(R.id.toolbar), "观看记录");
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("WatchRecordListFragment");
        if (fragment == null) {
            fm.beginTransaction().replace(R.id.container, WatchRecordListFragment.loadMore(), "WatchRecordListFragment").commit();
        }
    }

    @Override
    public String getPageName() {
        return "观看记录";
    }
}
