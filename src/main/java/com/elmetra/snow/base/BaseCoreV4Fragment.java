/*
 * Times how long a fragment page is visible by merging resume/pause, the user-visible hint and the
 * hidden state into one signal passed to trackVisibility. When visible, it marks the page start in
 * ActivityStack and stamps the start time. When invisible with a started timer, it marks the page
 * end, stamps the end time and records the timer. Subclasses can hook bindPageTimer, rename the
 * page or disable tracking.
 */
package com.elmetra.snow.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.PageTracked;
import unnamed.ActivityStack;
import unnamed.TrackEvent;
import unnamed.Logger;

public class BaseCoreV4Fragment extends Fragment implements PageTracked {
    TrackEvent pageTimer;

    public BaseCoreV4Fragment() {
        // The timer starts with an empty name; onViewCreated replaces it with getPageName().
        pageTimer = new TrackEvent("");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageTimer.setPageName(getPageName());
        bindPageTimer(pageTimer);
    }

    @Override
    public void onPause() {
        super.onPause();
        trackVisibility("onPause", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only when the fragment is not hidden and the hint is true; a hidden tab that
        // resumes reports false and so closes a started timer.
        boolean visible = !isHidden() && getUserVisibleHint();
        trackVisibility("onResume", visible);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        boolean visible = !isHidden() && isVisibleToUser;
        trackVisibility("setUserVisibleHint", visible);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        boolean visible = !hidden && getUserVisibleHint();
        trackVisibility("onHiddenChanged", visible);
    }

    protected void bindPageTimer(TrackEvent timer) {

    }

    protected void trackVisibility(String source, boolean visible) {
        Logger.warn(this.getPageName() + "  " + source + "  " + visible);
        // With tracking disabled, neither branch runs, whatever the visibility.
        if (visible && isTrackEnabled()) {
            ActivityStack.getInstance().onPageStart(getPageName());
            pageTimer.setStartTime(System.currentTimeMillis());
        } else if (pageTimer.isStarted()&&isTrackEnabled()) {
            ActivityStack.getInstance().onPageEnd(getPageName());
            pageTimer.setEndTime(System.currentTimeMillis());
            ActivityStack.getInstance().record(pageTimer);
        }
    }

    @Override
    public String getPageName() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean isTrackEnabled() {
        return true;
    }
}
