/*
 * Hosts the user's own trends list. It sets up the toolbar, then puts a MyTrendsListFragment into
 * the container view, reusing one the fragment manager already holds under the same tag.
 * Swipe-back is turned off for this screen.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.MyTrendsListFragment;

import android.support.v4.app.FragmentManager;
import unnamed.BackHandlingActivity;

public class MyTrendActivity extends BackHandlingActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_trends);

        setToolbarTitle(mToolBar, "我的动态");
        // onCreate runs on the main thread, so runOnUiThread runs the fragment setup at once
        // rather than posting it for later.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showTrendsFragment();
            }
        });
    }

    private void showTrendsFragment() {
        final String TAG = "MyTrendsListFragment";
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the tagged fragment, so
        // it is shown instead of adding a second copy.
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, MyTrendsListFragment.loadMore(), TAG)
                    .commit();
        } else {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    @Override
    public String getPageName() {
        return "我的动态";
    }
}
