/*
 * Hosts the training list as a single child fragment and passes network-recovery reloads on to it.
 * The list is added under a fixed tag on the first view creation and looked up by that tag
 * afterwards. When the network comes back, onNetworkConnected only sets a flag in the arguments;
 * onHiddenChanged consumes it the next time the page becomes visible and forwards the reconnect to
 * the list.
 */
package com.elmetra.snowx.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.fragment.TrainingListFragment;

public class TrainingFragment extends BaseFragment {

    @Override public String getPageName() {
        return "MAIN-教学-顶部菜单";
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_training, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looking up by tag stops a second list from being added when this view is recreated. An
        // existing list is shown instead.
        Fragment fragment = getChildFragmentManager().findFragmentByTag("TrainingListFragment");
        if (null == fragment) {
            getChildFragmentManager().beginTransaction().replace(R.id.container, TrainingListFragment.loadMore(), "TrainingListFragment").commit();
        } else {
            getChildFragmentManager().beginTransaction().show(fragment).commit();
        }
    }

    /**
     * Returns false to callers; nothing in this class reads it.
     */
    public boolean isRetainedOnBack() {
        return false;
    }

    public static TrainingFragment newInstance() {
        TrainingFragment fragment = new TrainingFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override public void onNetworkConnected() {
        super.onNetworkConnected();
        Bundle args = getArguments();
        if (null != args) {
            // newInstance always sets a Bundle, so the flag can be stored; a fragment created
            // without arguments never records a reconnect.
            args.putBoolean("snow_reload", true);
        }
    }

    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Bundle args = getArguments();
        if (null != args) {
            boolean reload = args.getBoolean("snow_reload", false);
            // e.g. a reconnect while hidden sets the flag; showing the page then clears it and
            // calls the list's onNetworkConnected once, while a later show with no new reconnect
            // does nothing.
            if (!hidden && reload) {
                args.putBoolean("snow_reload", false);
                Fragment fragment = getChildFragmentManager().findFragmentByTag("TrainingListFragment");
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onNetworkConnected();
                }
            }
        }
    }
}
