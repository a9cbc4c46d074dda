/*
 * Shows a paged list of one video course whose id is stored under "key_id". loadData requests page
 * 0 and loadMoreData the page after loadConfig.curPage. Each response copies its pager into
 * loadConfig. Page 0 also sets cover info on CourseListAdapter and inserts an empty Article2 at
 * index 0 as the header item. EventBus progress events update a matching item and the header's
 * "watched/total" text, and "snow_reload" events copy follow, like and progress fields onto
 * matching items.
 */
package com.elmetra.snowx.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import android.os.Bundle;

import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.CourseListAdapter;

import java.util.LinkedList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.VideoProgressReporter;
import unnamed.ProgressEvent;
import unnamed.Logger;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.BaseMultiTypeAdapter;
import unnamed.Article2;
import unnamed.VideoTopic;
import unnamed.FeedItemWrapper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiSubscriber;

public class CourseListFragment extends BaseListFragment {

    /** Bound by CourseListFragment_ViewBinding where a layout holds them; the list here is BaseListFragment's. */
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    @Override
    public BaseMultiTypeAdapter createAdapter(){
        return loadMore();
    }

    @Override
    public void onResume(){
        super.onResume();

        // Applies any pending "snow_reload" update.
        onNetworkDisconnected();
    }

    @Override
    public void onPause() {
        super.onPause();

        VideoProgressReporter.reset();
    }

    /**
     * loadPage reads this id back with -1 as the default.
     */
    public static CourseListFragment newInstance(long code) {

        CourseListFragment fragment = new CourseListFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("key_id", code);

        fragment.setArguments(bundle);

        return fragment;
    }

    public CourseListAdapter loadMore(){
        return new CourseListAdapter(this, true);
    }

    @Override
    public void loadMoreData(){
        // curPage comes from the last response's pager, so with curPage 2 this requests page 3.
        int newPage = loadConfig.curPage + 1;
        loadPage(newPage);

    }

    @Override
    public void loadData(){
        loadPage(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void videoReport(ProgressEvent event) {
        long tid = event.videoId;
        float progress = event.progress;
        BaseMultiTypeAdapter baseMultiTypeAdapter = getAdapter();
        if (baseMultiTypeAdapter instanceof CourseListAdapter) {
            String progresstext = ((CourseListAdapter) baseMultiTypeAdapter).getProgressText();
            LinkedList list = getAdapter().getItems();
            try {
                for (int n = 0; n < list.size(); ++n) {
                    Article2 videoTutorial = (Article2)list.get(n);
                    if (tid != videoTutorial.topicId) continue;
                    // Only an item below 0.9 counts as newly watched, with "3/10" becoming "4/10".
                    // An item at 0.9 or above keeps its percent and leaves the text alone.
                    if (((Article2)list.get((int)n)).percent < 0.9f) {
                        videoTutorial.percent = progress;
                        // "watched/total": one more video watched
                        String newprogresstext = Integer.valueOf(progresstext.substring(0, progresstext.indexOf("/"))) + 1 + "/" + Integer.valueOf(progresstext.substring(progresstext.indexOf("/") + 1, progresstext.length()));
                        ((CourseListAdapter) baseMultiTypeAdapter).setProgressText(newprogresstext);
                        getAdapter().notifyItemChanged(0);
                    }
                    return;
                }
                return;
            }
            catch (Exception e) {
                e.printStackTrace();

                return;
            }
        }
    }

    @Override
    public boolean isLoadMoreEnabled(){
        // Follows the hasNext flag copied from the last pager.
        return loadConfig.hasNext;
    }

    void loadPage(final int page){
        long id = getArguments().getLong("key_id", -1);
        ApiFactory.createService(TutorialService.class).getTutorialVideo(id, page).subscribe(new ApiSubscriber<ApiResult<VideoTopic>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // The message depends on whether the first page or a later page failed.
                showError(e, page == 0 ? "获取最新教程失败" : "获取更多教程失败");
            }

            @Override
            public void onNext(ApiResult<VideoTopic> response) {

                VideoTopic result  = response.result;
                // A null result leaves loadConfig and the list unchanged.
                if (result == null) {
                    return;
                }
                // Copied before updateData so curPage and hasNext reflect this response.
                loadConfig.copyFrom(result.pager);
                if (page == 0 && result != null) {
                    BaseMultiTypeAdapter baseMultiTypeAdapter = getAdapter();
                    if (baseMultiTypeAdapter instanceof CourseListAdapter) {
                        ((CourseListAdapter) baseMultiTypeAdapter).setCoverInfo(result.totalPercent, result.coverUrl, result.videoTitle, result.profile);

                        // Added only for page 0 with a CourseListAdapter. Its fields stay at their
                        // defaults, and it holds the header slot at index 0.
                        Article2 article2 = new Article2();
                        result.videos.add(0, article2);
                    }
                }

                updateData(page, result.videos);
            }
        });
    }

    @Override
    public boolean isNetworkErrorIgnored(){
        // Returns VideoProgressReporter's state and has no other effect here.
        return VideoProgressReporter.isReady();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticle(FeedItemWrapper wrapper) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable("key_article", wrapper.item);
            bundle.putBoolean("snow_reload", true);
            if (canShowToast()) {
                onNetworkDisconnected();
            }
        }
    }

    /**
     * Clears the flag, then makes two passes. The first copies followedAuthor onto every item by
     * the same author whose value differs, with one full refresh if any changed. For example,
     * three items by one author, two of them unfollowed, with a followed event: both change and
     * one refresh follows. The second copies like, count and progress fields onto items with the
     * same topicId, notifying each one.
     */
    @Override
    protected void onNetworkDisconnected() {
        Bundle bundle = getArguments();
        boolean reload = false;
        if (bundle != null) {
            reload = bundle.getBoolean("snow_reload", false);
            if (reload) {
                Article2 eventArticle = (Article2)bundle.getParcelable("key_article");
                bundle.putBoolean("snow_reload", false);
                if (eventArticle != null) {
                    boolean changed = false;
                    LinkedList list = getAdapter().getItems();
                    for (Article2 item : (LinkedList<Article2>)list) {
                        if (item.authorId != eventArticle.authorId || item.followedAuthor == eventArticle.followedAuthor) continue;
                        item.followedAuthor = eventArticle.followedAuthor;
                        changed = true;
                    }
                    if (changed) {
                        getAdapter().notifyDataSetChanged();
                    }
                    for (int i = 0; i < list.size(); ++i) {
                        Article2 item2 = (Article2)list.get(i);
                        // Logs each item's ids against the event's before comparing them.
                        Logger.warn((String)(new StringBuilder().append(eventArticle.progress).append("  tid:").append(item2.topicId).append("  articleId:").append(item2.articleId).append("  eventArticle.tid:").append(eventArticle.topicId).toString()));
                        if (item2.topicId != eventArticle.topicId) continue;
                        item2.liked = eventArticle.liked;
                        item2.likeCount = eventArticle.likeCount;
                        item2.remarkCount = eventArticle.remarkCount;
                        item2.progress = eventArticle.progress;
                        getAdapter().notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "系列教学视频";
    }
}
