/*
 * Builds a pull-to-refresh RecyclerView list and leaves fetching to subclasses through loadData
 * and loadMoreData. onViewCreated wires the inner adapter, a footer-capable wrapper adapter, the
 * scroll listeners and a FooterStateController. It then shows the loading state and calls loadData
 * unless shouldLoadOnCreate returns true. onRefresh and load-more both check and set one loading
 * flag. Subclasses report back through updateData or showError, and both reset that flag and the
 * refresh spinner, then pick the empty, footer, error or toast display.
 */
package com.elmetra.snowx.base.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

import java.util.List;

import unnamed.BaseMultiTypeAdapter;
import unnamed.ErrorMessages2;
import unnamed.FooterStateController;
import unnamed.HeaderFooterAdapter;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.ListPositionHelper;
import unnamed.ListScrollHelper;
import unnamed.ArticleFragmentHost;
import unnamed.Logger;
import unnamed.MultiPage;
import unnamed.ToastUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import unnamed.VideoProgressReporter;
import unnamed.ViewHelper;

/**
 * 列表页基类：下拉刷新、加载更多以及空/错误状态的显示。
 */
public abstract class BaseListFragment extends  BaseFragment implements ArticleFragmentHost {

    protected MultiPage.Page loadConfig = new MultiPage.Page();

    public MultiPage.Page getLoadConfig() {
        return loadConfig;
    }

    public RecyclerRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private RecyclerRefreshLayout refreshLayout;

    private RecyclerView recyclerView;
    private FooterStateController stateManager;

    /**
     * Set to true by onRefresh and loadMore just before they call the subclass loaders, and
     * cleared only in resetLoadingState. While it is true, further refreshes and load-mores are
     * ignored.
     */
    private boolean loading;
    private final RefreshListener refreshListener = new RefreshListener();
    private final LoadMoreScrollListener loadMoreListener = new LoadMoreScrollListener();

    /**
     * Wraps the subclass adapter so footer views can be added around its items; showMore and
     * hideMore add and remove footers on it.
     */
    private HeaderFooterAdapter wrapperAdapter;
    private BaseMultiTypeAdapter adapter;
    /**
     * Kept in a field so onDestroyView can remove it.
     */
    RecyclerView.OnScrollListener scrollListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain refresh_layout and recycler_view, because onViewCreated
        // looks both up and casts them without null checks.
        final View view = inflater.inflate(R.layout.base_refresh_recycler_list_layout, container, false);
        onContentViewCreated(view);
        return view;
    }

    public void onContentViewCreated(View contentView) {
        // do nothing.
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        ViewHelper.disableEdgeEffects(recyclerView);
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = createAdapter();
        // Maps an adapter position to the view holder currently bound at it. RecyclerView returns
        // null for a position that is not laid out.
        adapter.setDataProvider(new BaseMultiTypeAdapter.DataProvider() {
            @Override
            public Object getItem(int adapterPosition) {
                return recyclerView.findViewHolderForAdapterPosition(adapterPosition);
            }
        });
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.setupSpanSize(recyclerView);

        initRefreshLayout(view);
        stateManager = new FooterStateController(this, recyclerView);
        final ListScrollHelper scrollHelper = new ListScrollHelper(adapter, new ListPositionHelper(linearLayoutManager, recyclerView));
        // Kept separate from loadMoreListener. It feeds scroll events to the ListScrollHelper, and
        // onDestroyView removes each listener by reference.
        scrollListener = new RecyclerView.OnScrollListener() {
            // Remembers the latest scroll state because onScrolled receives no state, and the
            // helper needs it on every scroll step.
            private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // The scroll helper is told about idle only when the adapter has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
                    scrollHelper.onScrollIdle();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollHelper.onScrolled(scrollState);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);


        // The loading state is shown even when the initial load below is skipped. A subclass that
        // returns true from shouldLoadOnCreate must then clear it itself, for example by calling
        // updateData.
        stateManager.showLoading(true);

        // The load runs only when shouldLoadOnCreate returns false, which is the default.
        // Returning true skips loadData here.
        if(!shouldLoadOnCreate(view)) {
            loadData();
        }
    }

    /**
     * @return true: 如果已经load过数据了，则不要再load了
     */
    public boolean shouldLoadOnCreate(View view) {
        return false;
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout = (RecyclerRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // With refresh disabled, only the pull gesture is turned off; onRefresh can still run
        // through onRetryClick.
        if (isRefreshEnabled()) {
            refreshLayout.setNestedScrollingEnabled(true);
            refreshLayout.setOnRefreshListener(refreshListener);
        } else {
            refreshLayout.setEnabled(false);
        }
    }

    public abstract BaseMultiTypeAdapter createAdapter();

    /** The list came into the user's view. */
    public void onVisible() {
    }

    /**
     * onVisible is called after the base tracking and only when visible is true. Hiding the list
     * calls nothing here.
     */
    @Override
    protected void trackVisibility(String source, boolean visible) {
        super.trackVisibility(source, visible);
        if (visible) {
            onVisible();
        }
    }

    public boolean isRefreshEnabled() {
        return true;
    }

    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * Counts only the inner adapter's items, so footers added to the wrapper adapter do not make
     * the list non-empty.
     */
    public boolean isListEmpty(){
        return adapter.getItemCount() <= 0;
    }

    @Override
    public void onDestroyView() {
        // All three listeners added in onViewCreated are removed here. This throws
        // NullPointerException if that method never ran.
        recyclerView.removeOnScrollListener(loadMoreListener);
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        super.onDestroyView();
    }

    public HeaderFooterAdapter getWrapperAdapter() {
        return wrapperAdapter;
    }

    public BaseMultiTypeAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * An empty list gets the full loading state, and a non-empty one gets the pull spinner. A call
     * made while loading is true does nothing.
     */
    public void onRefresh() {
        if (!loading) {
            loading = true;
            if(isListEmpty()) {
                stateManager.showLoading(true);
            } else {
                refreshLayout.setRefreshing(true);
            }
            loadData();
        }
    }

    /**
     * Reached from the load-more scroll listener. When load-more is disabled, any empty, error or
     * loading state is cleared. The footer is then shown with false while shouldAutoLoadMore
     * returns true, which is the default, and hidden otherwise.
     */
    private void loadMore() {
        if (isLoadMoreEnabled()) {
            if (!loading) {
                loading = true;
                stateManager.showFooter(true);
                loadMoreData();
            }
        } else {
            stateManager.hideEmpty();
            stateManager.clearState();
            stateManager.hideError();
            if (shouldAutoLoadMore()) {
                stateManager.showFooter(false);
            } else {
                stateManager.hideFooter();
            }
        }
    }

    protected boolean shouldAutoLoadMore() {
        return true;
    }

    @Override
    public void onNetworkChanged(int networkSream) {
        super.onNetworkChanged(networkSream);
        // Any value except -1 reloads the list. loadData is called directly here, so the loading
        // flag is neither checked nor set.
        if (networkSream != -1) {
            loadData();
        }
    }

    public class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // This holds the item count, not an index. For a linear layout manager, nothing
            // happens while the list is empty.
            final int lastItemIndex = getAdapter().getItemCount();
            if (layoutManager instanceof LinearLayoutManager && lastItemIndex > 0) {
                if (isLastItemVisible()) {
                    loadMore();
                }
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                int[] firstVisibleItems = new int[2];
                int[] lastVisibleItems = new int[2];
                staggeredGridLayoutManager.findFirstVisibleItemPositions(firstVisibleItems);
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastVisibleItems);
                // Takes the larger position across the two columns. Example: with 20 items, last
                // visible positions of 18 and 19 give 19, which equals 20 - 1, so loadMore runs,
                // provided the first visible maximum is not 0.
                int firstItem = Math.max(firstVisibleItems[0], firstVisibleItems[1]);
                int lastVisibleItem = Math.max(lastVisibleItems[0], lastVisibleItems[1]);
                if (firstItem != 0 && lastVisibleItem == lastItemIndex - 1) {
                    loadMore();
                }
            }
        }
    }

    /**
     * True when at least one child is laid out and the last item is either the last or the first
     * visible position. Example: with 10 items, a last visible position of 9 gives true. A first
     * visible position of 9 also gives true, which covers the case where only the final item
     * shows.
     */
    private boolean isLastItemVisible() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        final int lastItemIndex = getAdapter().getItemCount();
        boolean bondary = false;
        if (layoutManager instanceof LinearLayoutManager && lastItemIndex > 0) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int visibleItemCount = linearLayoutManager.getChildCount();
            int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            bondary = visibleItemCount != 0 && (lastVisibleItem == lastItemIndex - 1 || firstVisibleItem == lastItemIndex - 1);
        }
        return bondary;
    }

    public class RefreshListener implements RecyclerRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            BaseListFragment.this.onRefresh();
        }
    }

    /**
     * Detects a video row scrolling out of the list so that the playback progress state does not
     * carry over to a row that is no longer visible.
     */
    RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            //nothing to do .
        }

        /**
         * 正在播放的视频 item 被移出时重置播放进度状态
         */
        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Acts only while JCVideoPlayerManager has a current player. The detached row's
            // video_view must also be a VideoView whose currentState equals 2.
            if(JCVideoPlayerManager.getCurrentJcvd() != null) {
                View v = view.findViewById(R.id.video_view);
                if(v instanceof VideoView && ((VideoView) v).currentState == 2){
                    VideoProgressReporter.resetState();
                }
            }
        }
    };

    /** The error view's retry loads the list again. */
    @Override
    public void onRetryClick() {
        onRefresh();
    }

    @Override
    public void showMore(View view) {
        // The check lets showMore be called repeatedly without adding the same footer view twice.
        if (!getWrapperAdapter().containsFooter(view)) {
            getWrapperAdapter().addFooter(view);
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMore(View view) {
        getWrapperAdapter().removeFooter(view);
    }

    /**
     * Resets loading first so a retry or refresh can start. With an empty list, the error is shown
     * in place of the list. Otherwise it is toasted for 2000 ms, and only while the fragment is
     * not hidden and its user-visible hint is true.
     */
    protected void showError(Throwable throwable, String prefix, int toastStyle) {
        resetLoadingState();
        Logger.warn(throwable);
        final String message = ErrorMessages2.getErrorMessage(throwable, prefix, false);
        if(isListEmpty()) {
            stateManager.showError(isListEmpty(), String.valueOf(message));
        } else if (!isHidden() && getUserVisibleHint()) {
            Logger.warnExecute();
            ToastUtils.showWithDuration(message, toastStyle, 2000);
        }
    }

    /**
     * Passes -1 as the toast style.
     */
    protected void showError(Throwable throwable, String prefix) {
        showError(throwable, prefix, -1);
    }

    /**
     * A loadCount of 0 means a fresh load, and its items replace the list; any other value appends
     * them. Example: loadCount 0 with 10 items leaves exactly those 10, while loadCount 2 adds
     * them after the existing rows.
     */
    public void updateData(int loadCount, List restItems) {
        if (loadCount == 0) {
            getAdapter().replaceAll(restItems);
        } else {
            getAdapter().addAll(restItems);
        }
        onLoadFinished();
    }

    /**
     * Cancels any pending toast and clears the loading state. An empty adapter then shows the
     * empty view with getEmptyImageRes and getEmptyText, which default to -1 and null; otherwise
     * the footer is shown or hidden by isLoadMoreEnabled.
     */
    protected void onLoadFinished() {
        ToastUtils.cancel();
        resetLoadingState();
        if (adapter.isEmpty()) {
            stateManager.showEmpty(getEmptyImageRes(), getEmptyText());

        } else if (isLoadMoreEnabled()) {
            stateManager.showFooter(isLoadMoreEnabled());
        } else {
            stateManager.hideFooter();
        }
    }

    protected String getEmptyText() {
        return null;
    }
    protected String getDefaultEmptyMessage() {
        return "没有新内容，过一会儿再试吧！";
    }

    protected int getEmptyImageRes() {
        return -1;
    }


    /**
     * Runs on both the success and the error path. It stops the pull spinner and resets the state
     * controller, as well as clearing the flag.
     */
    private void resetLoadingState() {
        loading = false;
        // refreshLayout and stateManager are set in onViewCreated. Calling this earlier throws
        // NullPointerException.
        refreshLayout.setRefreshing(false);
        stateManager.reset();
    }

    /**
     * Each load started here or in loadData must end in updateData or showError. Otherwise loading
     * stays true and later refreshes and load-mores are ignored.
     */
    public abstract void loadMoreData();

    public abstract void loadData();

    public FooterStateController getStateManager() {
        return stateManager;
    }
}
