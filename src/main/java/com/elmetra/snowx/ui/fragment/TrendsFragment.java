/*
 * Hosts the trends screen. The left and right title bar buttons open the message list and the
 * add-friend screen. On a fresh start it places a TrendsListFragment in the R.id.fragment
 * container.
 */
package com.elmetra.snowx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.activity.mine.addfriends.AddFriendActivity;
import com.elmetra.snowx.ui.activity.mine.message.MessageListActivity;

import android.support.v4.app.FragmentTransaction;

/**
 * 动态
 */
public class TrendsFragment extends BaseFragment {

  @OnClick(R.id.title_bar_left_ib)
  public void message() {
    startActivity(new Intent(getActivity(), MessageListActivity.class));
  }

  @OnClick(R.id.title_bar_right_ib)
  void addFriendsAction() {
    startActivity(new Intent(getActivity(), AddFriendActivity.class));
  }

  public static TrendsFragment newInstance() {
    return new TrendsFragment();
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_trends, container, false);
    bindViews(view);
    return view;
  }

  @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // After a state restore, the child fragment manager brings back the existing child, so a new
    // list is added only when there is no saved state.
    if (savedInstanceState == null) {
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      new TrendsListFragment();
      // commit schedules the transaction rather than running it at once, so the child appears once
      // the manager executes it.
      transaction.replace(R.id.fragment, TrendsListFragment.newInstance()).commit();
    }
  }
}
