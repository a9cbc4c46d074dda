package com.elmetra.snowx.ui.fragment;

import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.base.fragment.BaseListFragment;

import java.util.LinkedList;

import rx.functions.Func1;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FragmentRecyclerAdapter;
import unnamed.ItemLayoutResolver;
import unnamed.TrendResponse;

/**
 * Feed of followed users: each reply is turned into articles, then merged into the list the
 * adapter shows.
 */
public class TrendsListFragment extends BaseListFragment {

    public static TrendsListFragment newInstance() {
        return new TrendsListFragment();
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return new FragmentRecyclerAdapter(this);
    }

    @Override
    public void loadMoreData() {
        loadPage(loadConfig.curPage + 1);
    }

    @Override
    public void loadData() {
        loadPage(0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadConfig.hasNext;
    }

    void loadPage(final int pageNum) {
        ApiFactory.createService(FindService.class)
                .findFollow(pageNum)
                .map(new Func1<ApiResult<TrendResponse>, LinkedList<Article2>>() {
                    @Override
                    public LinkedList<Article2> call(ApiResult<TrendResponse> trend) {
                        return toArticles(trend);
                    }

                    LinkedList<Article2> toArticles(ApiResult<TrendResponse> response) {
                        TrendResponse trend = response.result;
                        loadConfig.copyFrom(trend.pager);

                        LinkedList<Article2> articles = new LinkedList<>();
                        for (Article2 it : trend.articles) {
                            it.layoutType = ItemLayoutResolver.layoutForType(it.type);
                            articles.add(it);
                        }
                        return articles;
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
                    @Override
                    public void onError(Throwable e) {
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<Article2> ariticles) {
                        updateData(pageNum, ariticles);
                    }
                });
    }

}
