/*
 * A static error page: onCreateView inflates fragment_error without attaching it to the container,
 * and getPageName reports a fixed name.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

public class ErrorFragment extends BaseFragment {

  @Override
  public String getPageName() {
    return "异常页面";
  }

  public static ErrorFragment newInstance() {
    ErrorFragment fragment = new ErrorFragment();
    // An empty Bundle rather than none, so getArguments() is non-null for any code that reads it.
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_error, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

  }
}
