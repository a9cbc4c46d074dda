/*
 * Shows either the accounts a user follows or that user's followers, chosen by the extra_follow
 * flag. createIntent packs the flag and a uid. showFollowerFragment sets the toolbar title and
 * adds a FollowerListFragment, or shows the one the fragment manager already holds under its tag.
 * The add-friend button opens AddFriendActivity and records an analytics event named after the
 * current list.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.FollowerListFragment;

import unnamed.Analytics;
import unnamed.TrackEvent;
import unnamed.BackHandlingActivity;
import android.support.v4.app.FragmentManager;

public class FollowActivity extends BackHandlingActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    /**
     * Builds the launch intent: follow true opens the following list and false opens the followers
     * list. The uid is always put as an extra.
     */
    public static Intent createIntent(final Context context, final boolean follow, final long uid) {
        final Intent intent = new Intent(context, FollowActivity.class);
        intent.putExtra("extra_follow", follow);
        intent.putExtra("extra_uid", uid);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showFollowerFragment();
            }
        });
    }

    private void showFollowerFragment() {
        // Defaults to the following list when the extra is absent, the same default
        // addFriendsAction and getPageName use.
        final boolean bFollow = getIntent().getBooleanExtra("extra_follow", true);
        setToolbarTitle(mToolBar,bFollow?"关注":"粉丝");
        final FragmentManager fm = getSupportFragmentManager();
        FollowerListFragment follower = (FollowerListFragment) fm.findFragmentByTag("FollowerListFragment");

        // Reusing a fragment found by its tag keeps a second list from being added when one is
        // already there. Only a newly created fragment receives the arguments bundle.
        if (follower == null) {
            final Bundle bundle = new Bundle();
            bundle.putBoolean("flag", bFollow);
            // key_id is passed only when the intent carries extra_uid. Without it, the fragment
            // gets no id.
            if (getIntent().hasExtra("extra_uid"))
                bundle.putLong("key_id", getIntent().getLongExtra("extra_uid", 0L));
            follower = FollowerListFragment.newInstance(bundle);
            fm.beginTransaction().replace(R.id.container, follower, "FollowerListFragment").commit();
        } else {
            fm.beginTransaction().show(follower).commit();
        }
    }

    @OnClick(R.id.add_friend)
    void addFriendsAction() {
        boolean flag = getIntent().getBooleanExtra("extra_follow", true);
        final Intent intent = new Intent(this, AddFriendActivity.class);
        startActivity(intent);
        TrackEvent trackEvent = new TrackEvent(flag?"关注":"粉丝");
        trackEvent.setAction("添加好友");
        Analytics.getInstance().track(trackEvent);
    }

    @Override
    public String getPageName() {
        boolean flag = getIntent().getBooleanExtra("extra_follow", true);
        String name =  flag ? "我的关注" : "我的粉丝";
        return name;
    }
}
