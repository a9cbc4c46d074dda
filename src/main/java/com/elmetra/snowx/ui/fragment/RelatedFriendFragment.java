/*
 * Shows a fixed list of suggested users passed in through newInstance; refresh and load-more are
 * switched off, so loadData is the only source of items. A SwitchState event with selected set
 * reloads that same list from the arguments.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.MaybeFriendAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BaseMultiTypeAdapter;
import unnamed.User;
import unnamed.SwitchState;
import org.greenrobot.eventbus.Subscribe;

public class RelatedFriendFragment extends BaseListFragment {

    @Override
    public String getPageName() {
        return "可能认识的人";
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        // Uses the MaybeFriendAdapter built by loadMore; loading more pages is otherwise a no-op
        // here.
        return loadMore();
    }

    public static RelatedFriendFragment newInstance(ArrayList<User> maybeFriend) {
        RelatedFriendFragment fragment = new RelatedFriendFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("key_maybe_friend", maybeFriend);
        fragment.setArguments(arguments);
        return fragment;
    }

    public MaybeFriendAdapter loadMore() {
        return new MaybeFriendAdapter(this);
    }

    @Override
    public void loadMoreData() {
    }

    @Override
    public boolean isRefreshEnabled() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    public void loadData() {
        // Requires arguments set by newInstance; the list is read again on every call, so reloads
        // show the original list, not data from the server.
        ArrayList<User> maybeFriend = getArguments().getParcelableArrayList("key_maybe_friend");
        updateData(0, maybeFriend);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hasAddFanOrFollow(SwitchState state) {
        // Events with selected false are ignored.
        if (state.selected) {
            loadData();
        }
    }

}
