/*
 * Shows an empty-state panel with the not-logged-in text; clicking its layout opens the login
 * dialog and records an analytics event. createView inflates tips_empty and binds the views, so
 * description is set before onViewCreated fills in its text.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.auth.LoginFragment;

import unnamed.Analytics;
import unnamed.TrackEvent;

public class UnLoginFragment extends BaseFragment {
    @BindView(R.id.description)
    TextView description;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tips_empty, container, false);
        // Binding has to happen here, because onViewCreated reads description right afterwards.
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        description.setText(R.string.snow_unlogin);
    }

    @OnClick(R.id.linearlayout)
    public void login() {
        // Opens the login dialog first, then tracks the "登录" (login) action under this page's
        // name.
        LoginFragment.show2(getFragmentManager());
        TrackEvent trackEvent = new TrackEvent(getPageName());
        trackEvent.setAction("登录");
        Analytics.getInstance().track(trackEvent);
    }

    @Override
    public String getPageName() {
        return "首页-动态-未登录";
    }

    public static UnLoginFragment newInstance() {
        UnLoginFragment f = new UnLoginFragment();
        f.setArguments(new Bundle());
        return f;
    }

}
