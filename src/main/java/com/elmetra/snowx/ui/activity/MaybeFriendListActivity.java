/*
 * Shows a list of users passed in through the intent, under a toolbar whose title depends on which
 * of two extras is present. initToolbar, getPageName and showRelatedFriendFragment all check
 * "key_maybe_friend" before "key_friend_recommend", so the title and the list come from the same
 * extra. onCreate sets up the toolbar before it attaches the fragment, and it reuses a fragment
 * already registered under the "RelatedFriendFragment" tag.
 */
package com.elmetra.snowx.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.RelatedFriendFragment;

import java.util.ArrayList;

import android.support.v4.app.FragmentManager;
import unnamed.BackHandlingActivity;

public class MaybeFriendListActivity extends BackHandlingActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    /**
     * initToolbar hides this add-friend row whenever the screen is created.
     */
    @BindView(R.id.add_friend)
    RelativeLayout mRelativeAddFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        enableTranslucentStatus();
        setContentView(R.layout.activity_follow);
        initToolbar();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRelatedFriendFragment();
            }
        });
    }

    private void showRelatedFriendFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("RelatedFriendFragment");
        if (fragment == null) {
            // With neither extra present, null is passed to RelatedFriendFragment.newInstance.
            ArrayList userIems = null;
            if (getIntent().hasExtra("key_maybe_friend")) {
                // The serializable extra is cast to a raw ArrayList, so an extra of another type
                // throws ClassCastException here.
                userIems = (ArrayList) getIntent().getSerializableExtra("key_maybe_friend");
            } else if (getIntent().hasExtra("key_friend_recommend")) {
                userIems = (ArrayList) getIntent().getSerializableExtra("key_friend_recommend");
            }
            fragmentManager.beginTransaction().replace(R.id.container,
                                                       RelatedFriendFragment.newInstance(userIems),
                                                       "RelatedFriendFragment").commit();
        } else {
            fragmentManager.beginTransaction().show(fragment).commit();
        }
    }

    private void initToolbar() {
        // Default title when neither extra is present; it matches the "key_maybe_friend" case.
        String title = "可能认识的人";
        if (getIntent().hasExtra("key_maybe_friend")) {
            title = "可能认识的人";
        } else if (getIntent().hasExtra("key_friend_recommend")) {
            title = "好友推荐";
        }
        setToolbarTitle(mToolBar, title);
        mRelativeAddFriend.setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        // Repeats initToolbar's choice so the reported page name matches the title shown.
        String title = "可能认识的人";
        if (getIntent().hasExtra("key_maybe_friend")) {
            title = "可能认识的人";
        } else if (getIntent().hasExtra("key_friend_recommend")) {
            title = "好友推荐";
        }
        return title;
    }
}
