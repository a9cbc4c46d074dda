/*
 * Lets a subclass supply its view from onLazyCreateView instead of overriding onCreateView, which
 * is final here. onCreateView stores the inflater and container, calls that hook, and returns the
 * root view the hook set through setContentLayout or setRootView; if none was set, it falls back
 * to BaseFragment's createView path. onDestroyView clears all three fields, so each new view
 * creation starts with no root view.
 */
package com.elmetra.snowx.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.snowx.SnowXApp;

import unnamed.Logger;

public class BaseLazyFragment extends BaseFragment {
	private Context appContext;

	/**
	 * Fragment中onCreateView中布局，Fragment显示的基础布局
	 */
	private View rootView;
	protected LayoutInflater layoutInflater;
	private ViewGroup container;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = SnowXApp.getAppContext();
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
		this.layoutInflater = layoutInflater;
		this.container = container;

		onLazyCreateView(savedInstanceState);

		if(rootView == null){
			return super.onCreateView(layoutInflater, container, savedInstanceState);
		}
		return rootView;
	}

	protected void onLazyCreateView(Bundle savedInstanceState){

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing rootView here makes the next onCreateView fall back to createView unless the
		// hook sets a root view again.
		this.rootView = null;
        this.container = null;
        this.layoutInflater = null;
	}

	/**
	 * 设置根布局
	 * @param layoutId 布局id
	 */
	public void setContentLayout(int layoutId) {
        // Needs onCreateView to have run first: layoutInflater is null before it and after onDestroyView(), and this
        // throws NullPointerException then.
        setRootView(layoutInflater.inflate(layoutId, container, false));
	}

    public void setRootView(View rootView){
		this.rootView = rootView;
	}

    public View getRootView(){
        return rootView;
    }

	/**
	 * Returns null while no root view is set, including before onCreateView and after
	 * onDestroyView.
	 */
	public View findView(int resId){
		return rootView != null ? rootView.findViewById(resId) : null;
	}

	@Override
	public void onDestroy() {
		Logger.detail("onDestroy() : " + "");
		super.onDestroy();
	}
}
