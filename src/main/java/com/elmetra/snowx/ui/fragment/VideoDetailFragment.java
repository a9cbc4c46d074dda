/*
 * Shows one video article followed by its paged comments. The article is read from the
 * "key_article" argument when the adapter is created. loadData fetches comment page 0 and
 * loadMoreData fetches the next page, each response refreshing loadConfig. Page 0 puts the article
 * first as the video-detail row and adds a no-comment row when no comments came back.
 * VideoProgressReporter is initialised on resume and reset on pause, and its readiness answers
 * back presses.
 */
package com.elmetra.snowx.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.elmetra.persistent.api.exception.InvalidStateException;
import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.DetailCommentAdapter;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import java.util.ArrayList;
import java.util.LinkedList;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.CommentResponse;
import rx.functions.Func1;
import unnamed.VideoProgressReporter;

public class VideoDetailFragment extends BaseListFragment {
    /**
     * Set only in loadMore, so createAdapter must run before loadComments reads articleId.
     */
    Article2 article = null;
    /**
     * Adds the size of every page received and is never reset, so page 0 reloads add to it as
     * well.
     */
    int commentCount = 0;

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return loadMore();
    }

    public static VideoDetailFragment newInstance(Article2 item) {
        Bundle args = new Bundle();
        args.putParcelable("key_article", item);
        VideoDetailFragment instance = new VideoDetailFragment();
        instance.setArguments(args);
        return instance;
    }

    public DetailCommentAdapter loadMore() {
        Bundle bundle = getArguments();
        // Arguments must be set, as newInstance does; without them this call fails.
        article = bundle.getParcelable("key_article");
        return new DetailCommentAdapter(this, false, true);
    }

    @Override
    public void loadMoreData() {
        int page = loadConfig.curPage + 1;
        loadComments(page);
    }

    @Override
    public void loadData() {
        loadComments(0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadConfig.hasNext;
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoProgressReporter.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoProgressReporter.reset();
    }

    @Override
    public boolean handleBackPressed() {
        // Does not call the base handler; the result is whatever VideoProgressReporter.isReady
        // returns.
        return VideoProgressReporter.isReady();
    }

    void loadComments(final int page) {
        ApiFactory.createService(FindService.class)
            .findRemarks(article.articleId, page)
            .map(new Func1<ApiResult<CommentResponse>, LinkedList<Article2>>() {
                @Override
                public LinkedList<Article2> call(ApiResult<CommentResponse> response) {
                    CommentResponse body = response.result;
                    loadConfig.copyFrom(body.pager);
                    for (Article2 item : body.remarks) {
                        // Every comment uses item_comment, whatever its type.
                        item.layoutType = R.layout.item_comment;
                    }
                    return body.remarks;
                }
            })
            .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(final Throwable e) {
                    // An invalid-state error inside VideoDetailActivity stops and hides the video,
                    // then shows an empty page 0 instead of an error. Any other case falls through
                    // to showError.
                    if (e instanceof InvalidStateException) {
                        Activity activity = getActivity();
                        if (activity instanceof VideoDetailActivity) {
                            VideoDetailActivity videoDetailActivity = (VideoDetailActivity) activity;
                            videoDetailActivity.stopAndHide();
                            updateData(0, new ArrayList<Object>());
                            return;
                        }
                    }
                    showError(e, "获取失败", 0);
                }

                @Override
                public void onNext(LinkedList<Article2> comments) {
                    // Counted before the article and tip rows are added, so those are not
                    // included.
                    commentCount += comments.size();
                    if (page == 0) {
                        article.layoutType = R.layout.item_video_detail;
                        // 插入视频源信息
                        comments.addFirst(article);
                        // 插入无评论信息
                        if (comments.size() < 2) {
                            Article2 tips = new Article2();
                            tips.layoutType = R.layout.item_no_comment;
                            comments.add(tips);
                        }
                    }
                    updateData(page, comments);
                }
            });
    }

    @Override
    protected int getEmptyImageRes() {
        // The empty state uses the snow_invalid image and text.
        return R.drawable.snow_invalid;
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.snow_invalid);
    }

    @Override
    public String getPageName() {
        return "视频详情";
    }
}
