package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

/**
 * Shows the tips_invalid layout with the title "无效帖子".
 */
public class InvalidPageFragment extends BaseFragment {

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.tips_invalid, container, false);
  }

  /**
   * No arguments are set, so getArguments() is null here.
   */
  public static InvalidPageFragment newInstance() {
    InvalidPageFragment fragment = new InvalidPageFragment();
    return fragment;
  }

  @Override public String getPageName() {
    return "无效帖子";
  }
}
