/*
 * Message screen that builds a toolbar with a centred custom title, attaches the message fragment
 * and clears push notifications. Push intents are handled at launch and again when they are
 * re-delivered through onNewIntent, and each posts BoolHolder(false) on EventBus.
 * showMessageFragment and onNewIntent use the "MessageFragment" tag to find the same fragment.
 * Back always finishes the screen, but it first starts MainActivity when the screen came from a
 * push and the front task is not rooted at MainActivity.
 */
package com.elmetra.snowx.ui.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.fragment.MessageFragment;

import java.util.List;

import android.support.v4.app.FragmentManager;
import unnamed.BackHandlingActivity;
import unnamed.BoolHolder;
import org.greenrobot.eventbus.EventBus;
import unnamed.HashDao;
import unnamed.Logger;
import unnamed.PushClientHolder;

public class MessageActivity extends BackHandlingActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        Logger.warn(null == savedInstanceState ? "NULL" : savedInstanceState.toString());

        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The action bar title is blanked so that only the centred TextView added below shows a
        // title.
        getSupportActionBar().setTitle("");

        TextView titleView = new TextView(this);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setSingleLine(true);
        titleView.setText("消息");
        // Gravity.CENTER in the Toolbar layout params centres the title across the toolbar instead
        // of placing it after the navigation icon.
        mToolBar.addView(titleView, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT,
                                                             Gravity.CENTER));

        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Clears the stored "failed_publish" hash value each time this screen is created.
        HashDao.saveHashValue("failed_publish", null);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMessageFragment();
                PushClientHolder.getInstance().clearNotifications();
                EventBus.getDefault().post(new BoolHolder(false));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.warn(intent);
        Bundle bundle = intent.getExtras();
        // Only intents whose extras set "is_push" to true go further; any other intent is only
        // logged.
        if (null != bundle && bundle.getBoolean("is_push", false)) {
            EventBus.getDefault().post(new BoolHolder(false));
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("MessageFragment");
            if (fragment instanceof MessageFragment) {
                // A hidden fragment is skipped, and notifications are cleared only when the
                // visible fragment has been told onNetworkConnected.
                if (!fragment.isHidden()) {
                    ((MessageFragment) fragment).onNetworkConnected();
                    PushClientHolder.getInstance().clearNotifications();
                }
            }
        }
    }

    private void showMessageFragment() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("MessageFragment");

        if (fragment == null) {
            fragmentManager.beginTransaction().replace(R.id.container, MessageFragment.newInstance(),
                                                       "MessageFragment").commit();
        } else {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    /**
     * When opened from a push and MainActivity is not the task's base activity, starts MainActivity before finishing.
     */
    @Override
    public boolean shouldInterceptBack() {

        // A push launch that sits on top of a task rooted at MainActivity only finishes, because
        // MainActivity is already there to return to.
        boolean isPush = false;
        if (!isMainActivityTop()) {
            isPush = getIntent().getBooleanExtra("is_push", false);
            if (isPush) {
                // MainActivity is started before finish, so leaving a push-opened screen lands on
                // MainActivity rather than outside the app.
                Intent intent = new Intent(SnowXApp.getAppContext(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
        finish();
        return true;
    }

    /**
     * Asks getRunningTasks for up to 10 tasks but inspects only the first, logging its names and
     * returning true only if its base activity is MainActivity; an empty list gives false.
     */
    public boolean isMainActivityTop() {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo info : list) {
            String basePackageName = info.baseActivity.getPackageName();
            String baseActivityName = info.baseActivity.getClassName();//获取到的是程序初始显示的Activity，不是上一个返回的Activity
            Logger.info("BasePackageName:" + basePackageName + "\n" +
                                "BaseActivity:" + baseActivityName + "\n" +
                                "CurrentPackageName:" + this.getPackageName() + "\n" +
                                "HomeMainActivityName:" + MainActivity.class.getName());
            if (baseActivityName.equals(MainActivity.class.getName())) {
                //MainActivity  is on top
                return true;
            } else {
                break;
            }
        }
        return false;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "消息";
    }
}
