/*
 * Delays initData until the fragment's user-visible hint is true. If lazy loading is on and the
 * fragment is not visible during view creation, the root view becomes a placeholder FrameLayout
 * holding a loading layout. Once that placeholder is attached, setContentLayout and setRootView
 * swap content inside it instead of replacing the root. isLoaded gates initData, the lazy resume,
 * pause and destroy hooks, and the onVisible and onInvisible callbacks. onDestroyView clears it,
 * so a recreated view loads again.
 */
package com.elmetra.snowx.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;

import unnamed.Logger;

/**
 * Fragment的懒加载：只有当展示给用户时fragment才初始化数据
 */
public class LazyFragment extends BaseLazyFragment {

    /**
     * Defaults to true; on each view creation, the "intent_boolean_lazyLoad" argument overrides it
     * when arguments exist.
     */
    private boolean lazyLoad = true;//是否开启懒加载
    private boolean isLoaded = false;//fragment是否已加载过
    private boolean isUserVisible = false;//用户是否可见
    private Bundle savedInstanceState;
    private FrameLayout placeholderLayout;

    @Override
    protected final void onLazyCreateView(Bundle savedInstanceState) {
        Logger.detail("onCreateView() : " + "getUserVisibleHint():" + getUserVisibleHint());
        super.onLazyCreateView(savedInstanceState);

        Bundle bundle = getArguments();
        if(null != bundle){
            lazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }

        if(isLazyLoadEnabled()){
            //懒加载
            this.savedInstanceState = savedInstanceState;
            if (getUserVisibleHint() && !isLoaded) {//用户可见且未进行加载
                initData(savedInstanceState);
                isLoaded = true;
            } else {//用户不可见或已加载过
                // The placeholder is built with the application context and fills its parent.
                // Because it becomes the root view, the later setUserVisibleHint path sees a
                // non-null root and can load.
                placeholderLayout = new FrameLayout(SnowXApp.getAppContext());
                placeholderLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                View placeholderView = LayoutInflater.from(SnowXApp.getAppContext()).inflate(R.layout.fragment_lazy_loading, null);
                placeholderLayout.addView(placeholderView);
                super.setRootView(placeholderLayout);
            }
     }else{
            //非懒加载
            initData(savedInstanceState);
            isLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The savedInstanceState field is assigned during lazy view creation, so here it holds the
        // Bundle of the current creation.
        if (isVisibleToUser && !isLoaded && getRootView() != null) {
            initData(savedInstanceState);
            isLoaded = true;
            // onLazyResume is called here because onResume ran before loading, when isLoaded was
            // still false.
            onLazyResume();
        }
        // After loading, every hint change records visibility and fires onVisible or onInvisible.
        // Unlike onStart and onStop, this path does not check isUserVisible first.
        if (isLoaded && getRootView() != null) {
            if (isVisibleToUser) {
                isUserVisible = true;
                onVisible();
            } else {
                isUserVisible = false;
                onInvisible();
            }
        }
    }

    @Override
    public void setContentLayout(int layoutId) {
        // The content goes inside the placeholder only when the placeholder is the current root
        // and already has a parent, meaning onCreateView has returned it. Example: initData run
        // from setUserVisibleHint after the page was shown inflates into the placeholder.
        if(lazyLoad && getRootView() != null && getRootView() == placeholderLayout && getRootView().getParent() != null){
            placeholderLayout.removeAllViews();
            View lazyView = layoutInflater.inflate(layoutId, placeholderLayout, false);
            placeholderLayout.addView(lazyView);
        }else{
            super.setContentLayout(layoutId);
        }
    }

    @Override
    public void setRootView(View rootView) {
        if(lazyLoad && getRootView() != null && getRootView() == placeholderLayout && getRootView().getParent() != null){
            placeholderLayout.removeAllViews();
            placeholderLayout.addView(rootView);
        }else{
            super.setRootView(rootView);
        }
    }

    @Deprecated
    @Override
    public final void onStart() {
        super.onStart();
        // isUserVisible keeps onVisible()/onInvisible() from firing twice for the same state, and
        // both require getUserVisibleHint() to be true.
        if(isLoaded && !isUserVisible && getUserVisibleHint()){
            isUserVisible = true;
            onVisible();
        }
    }

    @Deprecated
    @Override
    public final void onStop() {
        super.onStop();
        // Fires onInvisible only if onStart or setUserVisibleHint had marked the fragment visible.
        if(isLoaded && isUserVisible  && getUserVisibleHint()){
            isUserVisible = false;
            onInvisible();
        }
    }

    /**
     * fragment可见时回调
     */
    protected void onVisible(){
    }
    /**
     * fragment不可见时回调
     */
    protected void onInvisible(){
    }

    /** Whether the data waits until the page is shown; "intent_boolean_lazyLoad" sets it. */
    public boolean isLazyLoadEnabled() {
        return lazyLoad;
    }

    public void initData(Bundle savedInstanceState){

    }

    protected void onLazyResume() {

    }

    protected void onLazyPause() {

    }

    protected void onLazyDestroy() {

    }

    @Deprecated
    @Override
    public final void onResume() {
        super.onResume();
        // Before the first load, the resume and pause hooks are skipped.
        if (isLoaded) {
            onLazyResume();
        }
    }

    @Deprecated
    @Override
    public final void onPause() {
        super.onPause();
        if (isLoaded) {
            onLazyPause();
        }
    }

    @Deprecated
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (isLoaded) {
            onLazyDestroy();
        }
        // Cleared after onLazyDestroy, so the next view creation runs initData again.
        isLoaded = false;
    }
}
