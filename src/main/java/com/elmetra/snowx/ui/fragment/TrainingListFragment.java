package com.elmetra.snowx.ui.fragment;

import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.base.fragment.BaseListFragment;

import java.util.LinkedList;

import rx.functions.Func1;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FragmentRecyclerAdapter;
import unnamed.RecommendListResponse;

/**
 * 教学列表
 */
public class TrainingListFragment extends BaseListFragment {

    public static TrainingListFragment loadMore() {
        return new TrainingListFragment();
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return new FragmentRecyclerAdapter(this);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadConfig.hasNext;
    }

    @Override
    public void loadMoreData() {
        // curPage comes from the last server reply, not from a local count.
        loadPage(loadConfig.curPage + 1);
    }

    @Override
    public void loadData() {
        // Pages are zero-based, and page 0 replaces the whole list.
        loadPage(0);
    }

    void loadPage(final int pageNum) {
        ApiFactory.createService(TutorialService.class).getChannels(pageNum)
                .map(new Func1<ApiResult<RecommendListResponse>, LinkedList<Article2>>() {
                    @Override
                    public LinkedList<Article2> call(ApiResult<RecommendListResponse> r) {
                        // Paging state changes only when the reply carries page info.
                        loadConfig.copyFrom(r.result.pager);
                        LinkedList<Article2> channels = new LinkedList<>();
                        for (Article2 item : r.result.articles) {
                            // Every channel is shown as a course row.
                            item.layoutType = R.layout.item_course;
                            channels.add(item);
                        }
                        return channels;
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
                    @Override
                    public void onError(Throwable e) {
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<Article2> channels) {
                        updateData(pageNum, channels);
                    }
                });
    }

    @Override
    public String getPageName() {
        return "教学列表";
    }
}
