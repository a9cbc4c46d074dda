/*
 * Shows one article followed by its paged comments. The article comes from the fragment arguments,
 * each comment page is fetched by the article id, and page 0 puts the article first with a
 * placeholder row when there are no comments. Rows are told apart by layoutType. An updated copy
 * of the article arrives as a FeedItemWrapper event and is stored back into the arguments with a
 * reload flag. onNetworkDisconnected then applies it to the shown rows, and onResume also calls it
 * so that a change stored while paused appears on return. VideoProgressReporter is set up on
 * resume and reset on pause, and network errors are ignored while it reports ready.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

import com.elmetra.persistent.api.exception.InvalidStateException;
import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.DetailCommentAdapter;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.CommentResponse;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedItemWrapper;
import rx.functions.Func1;
import org.greenrobot.eventbus.Subscribe;
import unnamed.VideoProgressReporter;

public class ArticleDetailFragment extends BaseListFragment {

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return loadMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoProgressReporter.init();
        onNetworkDisconnected();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoProgressReporter.reset();
    }


    @Override
    public void onVisible() {
        super.onVisible();
    }

    public static ArticleDetailFragment newInstance(Article2 article, boolean isShowKeyboard, boolean isMeTrend) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_article", article);
        bundle.putBoolean("is_show_keyboard", isShowKeyboard);
        bundle.putBoolean("key_me_trend", isMeTrend);
        ArticleDetailFragment fragment = new ArticleDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public DetailCommentAdapter loadMore() {
        // Arguments must be set, as newInstance does; without them getArguments returns null and
        // this call fails.
        boolean isMeTrend = getArguments().getBoolean("key_me_trend", false);
        return new DetailCommentAdapter(this, isMeTrend, false);
    }

    @Override
    public void loadMoreData() {
        // Fetches the page after the last one recorded in loadConfig, which loadComments updates
        // from each response's pager.
        loadComments(loadConfig.curPage + 1);
    }

    @Override
    public void loadData() {
        loadComments(0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // More comments are offered only while the last response reported hasNext.
        return loadConfig.hasNext;
    }

    @Override
    public boolean isNetworkErrorIgnored() {
        return VideoProgressReporter.isReady();
    }

    void loadComments(final int page) {
        final Article2 article = getArguments().getParcelable("key_article");
        ApiFactory.createService(FindService.class).findRemarks(article.articleId, page)
                .map(new Func1<ApiResult<CommentResponse>, LinkedList<Article2>>() {
                    @Override
                    public LinkedList<Article2> call(ApiResult<CommentResponse> response) {
                        CommentResponse data = response.result;
                        loadConfig.copyFrom(data.pager);
                        for (Article2 item : data.remarks) {
                            item.layoutType = R.layout.item_comment;
                        }
                        return data.remarks;
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // This exception type is posted on the default EventBus instead of being
                        // shown here as an error.
                        if (e instanceof InvalidStateException) {
                            EventBus.getDefault().post(e);
                        } else {
                            showError(e, "获取失败");
                        }
                    }

                    @Override
                    public void onNext(LinkedList<Article2> items) {
                        // On the first page the article itself is put at the front. If it is then
                        // the only row, the page had no comments, so a no-comment placeholder is
                        // added; for example, 0 comments give 2 rows, the article and the
                        // placeholder.
                        if (page == 0) {
                            article.layoutType = R.layout.item_photo_detail;
                            items.addFirst(article);
                            //没有评论
                            if (items.size() < 2) {
                                //添加占位
                                Article2 placeholder = new Article2();
                                placeholder.layoutType = R.layout.item_no_comment;
                                items.add(placeholder);
                                updateData(0, items);
                                return;
                            }
                        }
                        updateData(page, items);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticle(FeedItemWrapper item) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable("key_article", item.item);
            // The flag marks the stored article as not yet applied. onNetworkDisconnected clears
            // it before applying, so each stored update is applied at most once.
            bundle.putBoolean("snow_reload", true);
            // The update is applied at once when canShowToast allows it; otherwise it waits for
            // the next onResume.
            if (canShowToast()) {
                onNetworkDisconnected();
            }
        }
    }

    @Override
    protected void onNetworkDisconnected() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getBoolean("snow_reload", false)) {
            Article2 updated = bundle.getParcelable("key_article");
            //重置
            bundle.putBoolean("snow_reload", false);
            if (updated != null) {
                List<Article2> items = getAdapter().getItems();
                boolean updateHeader = false;
                for (Article2 item : items) {
                    // Every row by the same author takes the new follow state, and the adapter is
                    // refreshed once afterwards rather than once for each row.
                    if (item.authorId == updated.authorId && item.followedAuthor != updated.followedAuthor) {
                        item.followedAuthor = updated.followedAuthor;
                        updateHeader = true;
                    }
                }

                if (updateHeader) {
                    getAdapter().notifyDataSetChanged();
                }

                // header
                for (int i = 0; i < items.size(); i++) {
                    Article2 item = items.get(i);
                    // Each row with the updated article id takes its liked flag and its like and
                    // remark counts, and only that position is redrawn.
                    if (item.articleId == updated.articleId) {
                        item.liked = updated.liked;
                        item.likeCount = updated.likeCount;
                        item.remarkCount = updated.remarkCount;
                        getAdapter().notifyItemChanged(i);
                    }
                }
            }

        }
    }

    @Override
    public String getPageName() {
        return "动态详情";
    }
}
