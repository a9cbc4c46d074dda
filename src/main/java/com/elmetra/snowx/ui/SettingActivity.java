/*
 * Hosts the settings screen: a toolbar titled "设置" whose navigation button acts like Back, and a
 * container that gets a SettingFragment on first creation. Back first pops the fragment back stack
 * and restores the title, and only leaves the screen when nothing was popped. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so the two calls stay paired.
 */
package com.elmetra.snowx.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.SettingFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BaseActivity;
import unnamed.Logger;
import org.greenrobot.eventbus.EventBus;
import android.support.v4.app.FragmentManager;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initToolbar(mToolBar, "设置");
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                onBackPressed();
            }
        });
        runOnUiThread(new Runnable() {
            public void run() {
                // The fragment is added only when there is no saved state; after recreation the
                // restored fragment stays and no second copy is stacked on top.
                if (savedInstanceState == null) {
                    e().a().b(R.id.container, SettingFragment.newInstance()).b();
                }
            }
        });

        EventBus.getDefault().register(this);
    }

    @Override
    public void onBackPressed() {
        Logger.trace();
        FragmentManager fm = e();
        // popBackStackImmediate returns true only if an entry was popped; then the screen stays
        // open and its title is reset.
        if (fm != null && fm.popBackStackImmediate()) {
            setTitle("设置");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
