package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.activity.TopicArticleListActivity;

import java.util.LinkedList;

import rx.functions.Func1;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FragmentRecyclerAdapter;
import unnamed.ItemLayoutResolver;
import unnamed.LiveTag;
import unnamed.RecommendResponse;

/**
 * The posts of one topic, page by page.
 */
public class TopicArticleListFragment extends BaseListFragment {

    public static TopicArticleListFragment newInstance(Bundle args) {
        TopicArticleListFragment fragment = new TopicArticleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return new FragmentRecyclerAdapter(this);
    }

    @Override
    public void loadData() {
        loadPage(0);
    }

    @Override
    public void loadMoreData() {
        loadPage(loadConfig.curPage + 1);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadConfig.hasNext;
    }

    private void loadPage(final int page) {
        LiveTag topic = getArguments().getParcelable(TopicArticleListActivity.EXTRA_TOPIC_ARTICLE);
        ApiFactory.createService(FindService.class)
                .findTagArticles(topic.id, page)
                .map(new Func1<ApiResult<RecommendResponse>, LinkedList<Article2>>() {
                    @Override
                    public LinkedList<Article2> call(ApiResult<RecommendResponse> apiResult) {
                        loadConfig.copyFrom(apiResult.result.pager);
                        LinkedList<Article2> items = new LinkedList<>();
                        for (Article2 article : apiResult.result.articles) {
                            article.layoutType = ItemLayoutResolver.layoutForType(article.type);
                            items.add(article);
                        }
                        return items;
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
                    @Override
                    public void onError(Throwable t) {
                        showError(t, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<Article2> data) {
                        updateData(page, data);
                    }
                });
    }

    @Override
    public String getPageName() {
        return "话题文章";
    }
}
