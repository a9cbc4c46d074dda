/*
 * Shows the current user's liked items in a LikeListFragment, reusing the follow screen's layout.
 * onCreate sets up a centered title and back navigation and hides that layout's add-friend button.
 * It then adds the fragment, or shows the one the fragment manager already holds under its tag.
 * Swipe-back is turned off for this screen.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.LikeListFragment;

import unnamed.BackHandlingActivity;
import android.support.v4.app.FragmentManager;

public class LikedListActivity extends BackHandlingActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.add_friend)
    RelativeLayout mRelativeAddFriend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        // Shares activity_follow with FollowActivity, which is why the add-friend view is bound
        // here only to be hidden.
        setContentView(R.layout.activity_follow);
        setupToolbar();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                showLikeFragment();
            }
        });

    }

    private void showLikeFragment() {
        final FragmentManager fm = getSupportFragmentManager();
        Fragment likeFragment = fm.findFragmentByTag("LikeListFragment");
        // A fragment found by tag is shown again instead of adding a second list on top of it.
        if (likeFragment == null) {
            fm.beginTransaction().replace(R.id.container, LikeListFragment.loadMore(), "LikeListFragment").commit();
        } else {
            fm.beginTransaction().show(likeFragment).commit();
        }
    }

    private void setupToolbar() {
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setSingleLine(true);
        title.setText("喜欢");
        mToolBar.addView(title, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The add-friend button belongs to the shared layout and has no role on this screen.
        mRelativeAddFriend.setVisibility(View.GONE);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "我的喜欢";
    }


}
