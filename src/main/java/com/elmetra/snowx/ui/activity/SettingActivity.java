/*
 * Settings screen that hosts SettingFragment and pushes an About page over it through the fragment
 * back stack. An IntBox with value 2, delivered by EventBus on the main thread, adds AboutFragment
 * with slide animations and one back-stack entry. onBackPressed pops that entry and restores the
 * settings title before it falls back to the default back handling. The toolbar's navigation icon
 * goes through the same onBackPressed.
 */
package com.elmetra.snowx.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.AboutFragment;
import com.elmetra.snowx.ui.fragment.SettingFragment;

import org.greenrobot.eventbus.ThreadMode;

import android.support.v4.app.FragmentManager;
import unnamed.BackHandlingActivity;
import unnamed.IntBox;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends BackHandlingActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setToolbarTitle(mToolBar, "设置");
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On recreation the FragmentManager restores the existing fragment, so a new
                // SettingFragment is added only on a fresh start.
                if (savedInstanceState == null)
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, SettingFragment.newInstance()).commit();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void chanePage(IntBox box) {
        // Only value 2 is acted on; any other value is ignored.
        switch (box.value) {
            case 2:
                showAboutFragment();
        }
    }

    private void showAboutFragment() {
        // onBackPressed switches the title back to the settings title when this page is popped.
        setTitle("关于");
        // The four animations are enter, exit, pop-enter and pop-exit, so popping plays the
        // reverse slide; add rather than replace keeps SettingFragment under AboutFragment.
        getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.activity_slide_right_in,
                                                                            R.anim.activity_slide_left_out,
                                                                            R.anim.activity_slide_left_in,
                                                                            R.anim.activity_slide_right_out).add(R.id.container, AboutFragment.newInstance()).addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        // Each About page adds one back-stack entry; while any entry remains, back pops it instead
        // of leaving the screen.
        if (manager != null && manager.getBackStackEntryCount() > 0) {
            setTitle("设置");
            manager.popBackStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "设置";
    }
}
