/*
 * Hosts the bottom-tab home screen: tab taps, the "change-tab" intent extra and login-state events
 * all lead into showTab, which hides every fragment and then shows the one tagged with the tab
 * position, adding it on first use. Position 2 is not a page; it launches the publish screen, or,
 * when logged out, a login dialog, and it remembers the request so a later login event can retry
 * it. tabAuthState records the login state each tab last saw, so a fragment is notified when that
 * state has changed since. Leaving needs two back presses within two seconds, and some startup
 * work runs ten seconds after creation.
 */
package com.elmetra.snowx.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseArray;

import butterknife.BindView;

import com.elmetra.persistent.sync.SyncIntentService;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.activity.PublishActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;
import com.elmetra.snowx.ui.main.DiscoverFragment;
import com.elmetra.snowx.ui.main.MeFragment;
import com.elmetra.snowx.ui.main.TrainingFragment;
import com.elmetra.snowx.ui.fragment.TrendsFragment;
import com.elmetra.snowx.widget.BottomBar;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.SnowJobCreator;
import unnamed.BackHandlingActivity;
import com.evernote.android.job.JobManager;
import unnamed.BackgroundThreadHolder;
import unnamed.FeedbackNotifier;
import unnamed.IntHolder;
import unnamed.ItemActionCallback;
import unnamed.PushJob;
import unnamed.SplashAdLoader;
import unnamed.StartupChecker;
import unnamed.ToastUtils;
import unnamed.ChannelHelper;
import unnamed.ToggleState;
import unnamed.VideoProgressReporter;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class MainActivity extends BackHandlingActivity {

    @BindView(R.id.navigation_bar)
    BottomBar mBottomBar;

    DiscoverFragment discoverFragment;
    TrainingFragment trainingFragment;
    TrendsFragment trendsFragment;
    MeFragment meFragment;

    /**
     * Set by the first back press and cleared by exitResetTask two seconds later; a second press
     * while it is set leaves the app.
     */
    AtomicBoolean exitPending = new AtomicBoolean(false);
    Runnable exitResetTask = new Runnable() {
        @Override
        public void run() {
            exitPending.set(false);
        }
    };

    /**
     * Maps each tab position to the login state that tab's fragment last saw; key 2 instead flags
     * a publish request that is waiting for login.
     */
    SparseArray<Boolean> tabAuthState = new SparseArray<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Selecting a tab also writes its id into the intent's "change-tab" extra, so onResume,
        // which re-applies that extra, does not switch back to an older tab.
        mBottomBar.setOnMenuTabClickListener(new ItemActionCallback() {
            @Override
            public void onSelect(int itemId) {
                VideoProgressReporter.resetState();
                getIntent().putExtra("change-tab", itemId);
                selectTab(itemId, false);

            }

            @Override
            public void onRemove(int itemId) {
                // Only position 2 is acted on here; every other id is ignored.
                switch (itemId) {
                    case 2:
                        selectTab(itemId, false);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public boolean canEdit(int itemId) {
                return false;
            }
        });

        // Runs 10000 ms after creation through the handler held by BackgroundThreadHolder, not
        // inline in onCreate.
        BackgroundThreadHolder.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                FeedbackNotifier.notifyFeedbackReplies(SnowXApp.getContext(), R.drawable.mipush_small_notification);
                SyncIntentService.startSync();
                new SplashAdLoader().load();

                // The job creator is registered and the push job scheduled only when
                // StartupChecker.check() returns false.
                if (!StartupChecker.check()) {
                    JobManager.create(SnowXApp.getContext()).addJobCreator(new SnowJobCreator());
                    PushJob.schedule();
                }
            }
        }, 10000);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The extra defaults to 0, so a fresh launch shows the first tab. An extra written by
        // changePage or onSelect is applied here, and the bar and the fragment are updated only
        // when it differs from the bar's current id.
        int position = getIntent().getIntExtra("change-tab", 0);
        if (position != mBottomBar.getCurrentId()) {
            mBottomBar.selectTab(position);
            selectTab(position, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Drops a pending exit reset so it cannot run after the activity is gone.
        ChannelHelper.getMainHandler().removeCallbacks(exitResetTask);
        super.onDestroy();
    }

    /**
     * Only records the requested tab; the switch itself happens on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changePage(IntHolder message) {
        getIntent().putExtra("change-tab", message.value);
    }

    void selectTab(int position, boolean force) {
        showTab(position, force);
    }

    void showTab(int position, boolean force) {
        // Clears any pending publish request; the branch below sets it again if the user is still
        // logged out.
        tabAuthState.put(2, false);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Tab 2 opens the publish screen instead of showing a page
        if (position == 2) {
            if (SnowXApp.isLoggedIn()) {
                Intent intent = new Intent(this, PublishActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.empty);
            } else {
                tabAuthState.put(2, true);
                LoginFragment.show2(fragmentManager);
            }
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Every fragment the manager holds is hidden first, so only the chosen tab is visible
        // after commit; null entries in the list are skipped.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null)
            for (Fragment fragment : fragments) {
                if (fragment != null)
                    transaction.hide(fragment);
            }

        Fragment fragment;
        // Fragments are tagged with their position, e.g. tab 3 uses tag "3". Later calls therefore
        // find and reuse the fragment instead of adding a duplicate.
        String tag = String.valueOf(position);
        fragment = fragmentManager.findFragmentByTag(tag);

        if (fragment == null) {
            switch (position) {
                case 0:
                    discoverFragment = DiscoverFragment.newInstance();
                    fragment = discoverFragment;
                    tabAuthState.put(0, SnowXApp.isLoggedIn());
                    break;
                case 1:
                    trainingFragment = TrainingFragment.newInstance();
                    fragment = trainingFragment;
                    tabAuthState.put(1, SnowXApp.isLoggedIn());
                    break;
                case 3:
                    trendsFragment = TrendsFragment.newInstance();
                    fragment = trendsFragment;
                    tabAuthState.put(3, SnowXApp.isLoggedIn());
                    break;
                case 4:
                    meFragment = MeFragment.newInstance();
                    fragment = meFragment;
                    tabAuthState.put(4, SnowXApp.isLoggedIn());
                    break;
                default:
                    break;
            }
            transaction.add(R.id.container, fragment, tag);
        } else {
            boolean isLogin = SnowXApp.isLoggedIn();
            // Defaults to the current state, so a tab with no recorded state never counts as
            // changed.
            boolean oldIsLogin = tabAuthState.get(position, isLogin);
            // Example: a tab first shown while logged out stores false. After login this test is
            // true, so the fragment's onNetworkConnected is called once before the new state is
            // stored.
            if (isLogin != oldIsLogin) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onNetworkConnected();
                }
            }
            tabAuthState.put(position, isLogin);

            transaction.show(fragment);
        }

        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void auth(ToggleState event) {
        // Only the selected tab is checked here; other tabs detect the change when showTab next
        // shows them.
        int position = mBottomBar.getCurrentId();
        boolean oldIsLogin = tabAuthState.get(position, event.checked);
        Logger.warn("event.isLogin:" + event.checked + "  lastAuth:" + oldIsLogin);
        if (oldIsLogin != event.checked) {
            tabAuthState.put(position, event.checked);
            String tag = String.valueOf(position);
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof BaseFragment) {
                ((BaseFragment) fragment).onNetworkConnected();
            }
        }

        // Retries a publish request made while logged out. showTab clears the flag, then opens
        // PublishActivity if the user is now logged in, or shows the login dialog again and sets
        // the flag again.
        if (tabAuthState.get(2, false)) {
            selectTab(2, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the bar's own state with the activity's; onRestoreInstanceState reads it back.
        mBottomBar.saveState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mBottomBar.restoreState(savedInstanceState);
    }

    @Override
    public boolean shouldInterceptBack() {
        // Second press inside the two-second window: start the clean-up sync and leave, moving the
        // task to the background on Lollipop and later, or finishing on older versions.
        if (exitPending.get()) {
            SyncIntentService.startClean();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                moveTaskToBack(true);
            } else finish();
        } else {
            exitPending.set(true);
            ChannelHelper.getMainHandler().postDelayed(exitResetTask, 2000);
            ToastUtils.show("再按一次返回键退出", 1000);
        }
        // True in both branches, so every back press is handled here.
        return true;
    }

    @Override
    public String getPageName() {
        return "首页";
    }
}
