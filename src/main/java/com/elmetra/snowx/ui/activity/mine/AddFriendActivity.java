package com.elmetra.snowx.ui.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.SearchView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.AddFriendsFragment;

import unnamed.BackHandlingActivity;

/**
 * Finding friends: suggested riders, and a search by name from the box at the top.
 */
public class AddFriendActivity extends BackHandlingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        initToolbar((Toolbar) findViewById(R.id.toolbar), "添加好友");
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("AddFriendsFragment");
        if (fragment == null) {
            fragment = new AddFriendsFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "AddFriendsFragment").commit();
        }
        final AddFriendsFragment friends = (AddFriendsFragment) fragment;
        ((SearchView) findViewById(R.id.search_view_add_friend)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                friends.searchFriends2(query.trim());
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
    }

    @Override
    public String getPageName() {
        return "添加好友";
    }
}
