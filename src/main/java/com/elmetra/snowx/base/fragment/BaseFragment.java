package com.elmetra.snowx.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.elmetra.network.SnowNetworkReceiver;
import com.elmetra.snow.base.BaseCoreV4Fragment;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import org.greenrobot.eventbus.NoSubscriberEvent;

public class BaseFragment extends BaseCoreV4Fragment implements SnowNetworkReceiver.NetworkListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** A subclass may build its view here instead of in onCreateView. */
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    protected void bindViews(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here and removal in onDetach() must stay paired, or the fragment stays a listener
        // after onDetach().
        EventBus.getDefault().register(this);
        SnowNetworkReceiver.addListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        SnowNetworkReceiver.removeListener(this);
        // 通过反射清空 support Fragment 内部的私有字段 mChildFragmentManager
        try {
            Field mChildFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            mChildFragmentManager.setAccessible(true);
            mChildFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Any failure to find or write the field becomes an unchecked exception out of onDetach().
            // Both listeners are removed before this, so they are unregistered even when it
            // throws.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onNetworkChanged(int networkSream) {
    }

    public void onNetworkConnected() {

    }

    protected void onNetworkDisconnected() {

    }

    /** The page's back hook, which pages also write as isNetworkErrorIgnored: true when it took the press. */
    public boolean handleBackPressed() {
        return isNetworkErrorIgnored();
    }

    public boolean isNetworkErrorIgnored() {
        return false;
    }

    /**
     * Every subclass inherits at least this one main-thread subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void noSubscriber(NoSubscriberEvent event) {
    }

    public void showToast(String msg) {
        // Same condition as canShowToast(); keep the two in step.
        if (!isHidden() && getUserVisibleHint()) {
            ToastUtils.show(msg);
        }
    }

    /**
     * 能否 toast 提醒
     */
    public boolean canShowToast() {
        return !isHidden() && getUserVisibleHint();

    }
}
