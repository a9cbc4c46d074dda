/*
 * Lists the user's own trend articles page by page through FindService.getList, and updates rows
 * in place when another screen reports a changed article. loadData fetches page 0 and loadMoreData
 * the page after loadConfig.curPage. convertList copies the pager into loadConfig, which also
 * drives isLoadMoreEnabled, and sets each article's layout type before updateData shows the page.
 * An EventBus event parks the changed article in the fragment arguments with a reload flag.
 * onNetworkDisconnected, also called from onResume, consumes that flag and copies the follow, like
 * and count fields into matching rows.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.base.fragment.BaseListFragment;

import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.BaseMultiTypeAdapter;
import unnamed.Article2;
import unnamed.TrendResponse;
import unnamed.ItemLayoutResolver;
import unnamed.FlatRecyclerAdapter;
import unnamed.FeedItemWrapper;
import unnamed.ApiSubscriber;
import rx.functions.Func1;

public class MyTrendsListFragment extends BaseListFragment {

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return createFlatAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any article update parked by updateArticle while the fragment was not showing.
        onNetworkDisconnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The empty argument Bundle is where updateArticle stores pending changes; an instance created
     * without arguments ignores those events.
     */
    public static MyTrendsListFragment loadMore() {
        MyTrendsListFragment fragment = new MyTrendsListFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    public FlatRecyclerAdapter createFlatAdapter() {
        return new FlatRecyclerAdapter(this);
    }

    /**
     * Sets the empty-state layout and returns false, so no load is started from this hook.
     */
    @Override
    public boolean shouldLoadOnCreate(View view) {
        super.shouldLoadOnCreate(view);
        getStateManager().setEmptyLayoutType(R.layout.tips_trends_empty);
        return false;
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

    private LinkedList<Article2> convertList(TrendResponse response) {
        // loadConfig is updated before the page is shown, so curPage and hasNext already describe
        // this page when load-more is next checked.
        loadConfig.copyFrom(response.pager);
        LinkedList<Article2> list = new LinkedList<>();
        for (Article2 article : response.articles) {
            // Each article's layout type is derived from its type string, which lets the flat
            // adapter pick the row layout.
            article.layoutType = ItemLayoutResolver.layoutForType(article.type);
            list.add(article);
        }
        return list;
    }

    void loadPage(final int page) {

        ApiFactory.createService(FindService.class)
                .getList(0L, page)
                .map(new Func1<ApiResult<TrendResponse>, LinkedList<Article2>>() {
                    @Override
                    public LinkedList<Article2> call(ApiResult<TrendResponse> response) {
                        return convertList(response.result);
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        showError(throwable, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<Article2> list) {
                        updateData(page, list);
                    }
                });

    }

    /**
     * Runs on the main thread. If canShowToast returns true, the update is applied at once;
     * otherwise it waits in the arguments until onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticle(FeedItemWrapper wrapper) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable("key_article", wrapper.item);
            bundle.putBoolean("snow_reload", true);
            if (canShowToast()) onNetworkDisconnected();
        }
    }

    @Override
    protected void onNetworkDisconnected() {
        Bundle bundle = getArguments();
        // The flag is cleared before the update is applied, so each stored update is applied at
        // most once.
        if (bundle != null && bundle.getBoolean("snow_reload", false)) {
            Article2 updated = bundle.getParcelable("key_article");
            bundle.putBoolean("snow_reload", false);
            if (updated != null) {
                LinkedList<Article2> source = getAdapter().getItems();
                boolean update = false;
                // Every article by the same author takes the new follow state. A single full
                // refresh is done, and only if any article changed.
                for (Article2 article : source) {
                    if (article.authorId == updated.authorId) {
                        if (article.followedAuthor != updated.followedAuthor) {
                            article.followedAuthor = updated.followedAuthor;
                            update = true;
                        }
                    }
                }
                if (update) {
                    getAdapter().notifyDataSetChanged();
                }
                for (int i = 0; i < source.size(); i++) {
                    Article2 article = source.get(i);
                    // Each row with the same article id takes the new like state and counts, and
                    // that row alone is rebound.
                    if (article.articleId == updated.articleId) {
                        article.liked = updated.liked;
                        article.likeCount = updated.likeCount;
                        article.remarkCount = updated.remarkCount;
                        getAdapter().notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public String getPageName() {
        return "我的动态";
    }
}
