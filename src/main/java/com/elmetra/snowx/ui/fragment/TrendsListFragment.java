/*
 * Pages the followed-trends feed into a list of articles. loadPage requests one page from
 * FindService and filters replies through ResponseMapper. Each kept reply becomes a list of
 * articles tagged with a layout type, delivered on the main thread. Page 0 replaces the articles
 * list that RecommendAdapter draws from, and later pages append to it. The page cursor taken from
 * each reply decides whether more can be loaded.
 */
package com.elmetra.snowx.ui.fragment;

import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.entity.Trend;
import com.elmetra.snowx.ui.adapter.RecommendAdapter;

import java.util.LinkedList;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.BaseMultiTypeAdapter;
import unnamed.ResponseMapper;
import rx.Subscriber;
import unnamed.ServiceFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TrendsListFragment extends BaseListFragment {

    LinkedList<Article> articles = new LinkedList<>();

    /**
     * Filled from replies. loadMoreData adds one to curPage, so with curPage 4 the next request is
     * page 5.
     */
    MultiPage.Page page = new MultiPage.Page();

    public static TrendsListFragment newInstance() {
        return new TrendsListFragment();
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return new RecommendAdapter(this, articles);
    }

    @Override
    public void loadMoreData() {
        loadPage(page.curPage + 1);
    }

    @Override
    public void loadData() {
        loadPage(0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return page.hasNext;
    }

    void loadPage(final int pageNum) {
        // Replies rejected by the ResponseMapper filter are dropped and never reach onNext. The
        // request and mapping run on an io thread, and only the subscriber callbacks run on the
        // main thread, where the list and adapter are changed.
        ServiceFactory.getInstance().create(FindService.class)
                .findFollow(pageNum)
                .filter(new ResponseMapper<Trend>())
                .map(new Func1<ApiResponse<Trend>, LinkedList<Article>>() {
                    @Override
                    public LinkedList<Article> call(ApiResponse<Trend> trend) {
                        return toArticles(trend);
                    }

                    // Runs on the io thread, so the page cursor is updated there, before the
                    // articles reach the main thread.
                    LinkedList<Article> toArticles(ApiResponse<Trend> response) {
                        Trend trend = response.data;
                        if (trend.page != null) {
                            page.curPage = trend.page.curPage;
                            page.hasNext = trend.page.hasNext;
                        }

                        LinkedList<Article> articles = new LinkedList<>();
                        for (Article it : trend.articles) {
                            // Articles are tagged in place, so the returned list holds the same
                            // objects the reply carried.
                            it.layoutType = Article.typeToLayout(it.type);
                            articles.add(it);
                        }
                        return articles;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkedList<Article>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<Article> ariticles) {
                        // For example, 10 articles held and 10 more arriving gives an insert of 10
                        // at position 10, while page 0 redraws everything.
                        if (pageNum == 0) {
                            articles.clear();
                            articles.addAll(ariticles);
                            getAdapter().notifyDataSetChanged();
                        } else {
                            int offset = articles.size();
                            articles.addAll(offset, ariticles);
                            getAdapter().notifyItemRangeInserted(offset, ariticles.size());
                        }
                        // Called only once a page has been merged; a failed request goes to
                        // showError instead.
                        onLoadFinished();
                    }
                });
    }

}
