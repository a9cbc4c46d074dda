/*
 * Lists watched videos page by page in a CourseListAdapter, and keeps their counters and author
 * follow flags in step with FeedItemWrapper events. loadData fetches page 0 and loadMoreData
 * fetches curPage + 1. Each response copies its pager into loadConfig before handing the videos to
 * updateData. Events are stored in the arguments with a reload flag, then applied at once when
 * canShowToast allows, or on the next resume by reloadIfNeeded.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.CourseListAdapter;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FeedItemWrapper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoTopic;

public class WatchRecordListFragment extends BaseListFragment {

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        // The adapter comes from resetLoadingState, which builds a new CourseListAdapter on each
        // call.
        return resetLoadingState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any update that arrived while the fragment was not shown.
        reloadIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public static WatchRecordListFragment loadMore() {
        WatchRecordListFragment instance = new WatchRecordListFragment();
        // An empty bundle is set so that updateArticle and reloadIfNeeded have arguments to store
        // into and read from.
        instance.setArguments(new Bundle());
        return instance;
    }

    public CourseListAdapter resetLoadingState() {
        return new CourseListAdapter(this, false);
    }

    @Override
    public void loadMoreData() {
        int page = loadConfig.curPage + 1;
        loadRecords(page);
    }

    @Override
    public void loadData() {
        loadRecords(0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadConfig.hasNext;
    }

    private void loadRecords(final int page) {
        ApiFactory.createService(UserService.class)
            .getVIDEOS(page)
            .subscribe(new ApiSubscriber<ApiResult<VideoTopic>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(final Throwable e) {
                    showError(e, "获取失败");
                }

                @Override
                public void onNext(ApiResult<VideoTopic> response) {
                    VideoTopic videoTopic = response.result;
                    // Paging is copied before updateData, so it is already current when the list
                    // consumes the page.
                    loadConfig.copyFrom(videoTopic.pager);
                    updateData(page, videoTopic.videos);
                }
            });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticle(FeedItemWrapper item) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 存动态到cacheData中去
            bundle.putParcelable("key_article", item.item);
            // 给予刷新
            bundle.putBoolean("snow_reload", true);
            if (canShowToast()) {
                reloadIfNeeded();
            }
        }
    }

    protected void reloadIfNeeded() {
        Bundle bundle = getArguments();
        if (bundle == null || !bundle.getBoolean("snow_reload", false)) {
            return;
        }
        Article2 cacheData = bundle.getParcelable("key_article");
        // Cleared before applying, so each stored update runs at most once.
        bundle.putBoolean("snow_reload", false);
        if (cacheData == null) {
            return;
        }
        BaseMultiTypeAdapter adapter = getAdapter();
        java.util.LinkedList<Article2> items = adapter.getItems();
        boolean reloadAll = false;
        // 遍历list,刷新作者关注状态
        for (Article2 article : items) {
            // Follow flags sync by author id. An event for author 7 with followed true updates
            // every row by author 7 still marked false, then triggers a single full refresh.
            if (article.authorId == cacheData.authorId) {
                if (article.authorFollowed != cacheData.authorFollowed) {
                    reloadAll = true;
                    article.authorFollowed = cacheData.authorFollowed;
                }
            }
        }
        // 如果需要刷新，重新刷新
        if (reloadAll) {
            getAdapter().notifyDataSetChanged();
        }
        // 处理其他信息刷新
        for (int i = 0; i < items.size(); i++) {
            Article2 article = items.get(i);
            if (article.articleId == cacheData.articleId) {
                article.likeCount = cacheData.likeCount;
                article.remarkCount = cacheData.remarkCount;
                article.shareCount = cacheData.shareCount;
                getAdapter().notifyItemChanged(i);
            }
        }
    }

    @Override
    public String getPageName() {
        return "观看记录列表";
    }
}
