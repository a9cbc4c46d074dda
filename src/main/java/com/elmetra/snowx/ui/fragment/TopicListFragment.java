/*
 * Shows a paged list of article tags to pick from, and hands the picks back to the calling
 * activity. Preselected topics arrive in the arguments under the chooser key and seed the adapter.
 * loadData fetches page 0 and loadMoreData fetches curPage + 1. Each response first updates the
 * shared loadConfig paging state, then its tags go to updateData. On back press, the loaded items
 * whose ids the adapter reports as selected are written into the activity's intent and set as an
 * OK result under that same key.
 */
package com.elmetra.snowx.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elmetra.persistent.api.service.PublishService;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.BaseMultiTypeAdapter;
import unnamed.DividerDecoration;
import rx.functions.Func1;
import unnamed.TopicItem;
import unnamed.TopicTagList;

/**
 * Topic picker list. The extra "com.elmetra.snowx.ACTION_TOPIC_CHOOSER" brings the preselected
 * topics in through the arguments and carries the chosen topics back in the activity result.
 */
public class TopicListFragment extends BaseListFragment {
    @Override
    public BaseMultiTypeAdapter createAdapter() {
        // Arguments may be absent, in which case the adapter receives null and starts with no
        // preselection.
        Bundle bundle = getArguments();
        ArrayList<TopicItem> selectedItems = null;
        if (bundle != null) {
            selectedItems = bundle.getParcelableArrayList("com.elmetra.snowx.ACTION_TOPIC_CHOOSER");
        }
        return new TopicAdapter(selectedItems);
    }
    @Override
    public boolean shouldLoadOnCreate(View rootView) {
        // The super call runs only for its side effects; its return value is discarded.
        super.shouldLoadOnCreate(rootView);
        DividerDecoration.Builder builder = new DividerDecoration.Builder(SnowXApp.getAppContext())
                .setSizeResource(R.dimen.n_margin, R.dimen.n_margin)
                .colorResId(R.color.divider)
                .size(1);
        getRecyclerView().addItemDecoration(builder.build());
        getRecyclerView().setBackgroundColor(0xffffffff);
        // Returns false whatever the base class returned.
        return false;
    }

    @Override
    public void loadMoreData() {
        // The next page comes from loadConfig, which loadTopics refreshes from each response's
        // pager; for example, curPage 2 requests page 3.
        int page = loadConfig.curPage + 1;
        loadTopics(page);
    }

    @Override
    public void loadData() {
        loadTopics(0);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // hasNext reflects the pager of the last response, copied in by loadTopics.
        return loadConfig.hasNext;
    }

    /**
     * page is final so the subscriber can pass it to updateData along with the results.
     */
    void loadTopics(final int page) {
        ApiFactory.createService(PublishService.class)
            .getTags("article", page)
            .map(new Func1<ApiResult<TopicTagList>, List<TopicItem>>() {
                @Override
                public List<TopicItem> call(ApiResult<TopicTagList> tagListApiResult) {
                    TopicTagList tagList = tagListApiResult.result;
                    // Paging state is copied inside map, before onNext runs, so it is already
                    // current when the items reach updateData.
                    loadConfig.copyFrom(tagList.pager);
                    return tagList.tags;
                }
            })
            .subscribe(new ApiSubscriber<List<TopicItem>>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(final Throwable e) {
                    // "获取失败" (fetch failed) is the fallback text passed to showError.
                    showError(e, "获取失败");
                }

                @Override
                public void onNext(List<TopicItem> tags) {
                    updateData(page, tags);
                }
            });
    }

    @Override
    public boolean handleBackPressed() {
        BaseMultiTypeAdapter adapter = getAdapter();
        // Selection is read only from a TopicAdapter; with any other adapter no result is set and
        // only the base back handling runs.
        if (adapter instanceof TopicAdapter) {
            TopicAdapter topicAdapter = (TopicAdapter) adapter;
            java.util.LinkedList<Long> ids = topicAdapter.getSelectedIds();
            java.util.LinkedList<TopicItem> items = adapter.getItems();
            // The result reuses the activity's own intent rather than a new one, so its other
            // extras go back as well.
            Intent resultData = getActivity().getIntent();
            java.util.ArrayList<TopicItem> selection = new java.util.ArrayList<TopicItem>();
            // Walks the loaded items in list order, so the result follows list order, not the
            // order of selection. Selected ids with no loaded item are dropped. contains on a
            // LinkedList is linear, so the cost is items times ids.
            for (TopicItem item : items) {
                if (ids.contains(item.id)) {
                    selection.add(item);
                }
            }
            // Uses the same key as the arguments, so the returned list can be passed straight to
            // newInstance next time.
            resultData.putParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER", selection);
            getActivity().setResult(Activity.RESULT_OK, resultData);
        }
        return super.handleBackPressed();
    }

    @Override
    public String getPageName() {
        return "发布-话题列表";
    }

    public static TopicListFragment newInstance(ArrayList<TopicItem> selection) {
        Bundle data = new Bundle();
        // A null selection is stored as null, and createAdapter then hands the adapter no
        // preselection.
        data.putParcelableArrayList("com.elmetra.snowx.ACTION_TOPIC_CHOOSER", selection);
        TopicListFragment instance = new TopicListFragment();
        instance.setArguments(data);
        return instance;
    }
}
