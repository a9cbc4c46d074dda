/*
 * Shows a paged list of live records. The adapter is built over the `lives` field. Refresh and
 * load-more both go through `loadLives`, which requests a page on an IO thread and appends the
 * result on the main thread with an insert notification. Paging info from each response is copied
 * into `page`, so load-more can ask for the page after the last one returned.
 */
package com.elmetra.snowx.ui.fragment;

import com.elmetra.snowx.api.service.DiscoverService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.entity.LiveRecordResponse;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.ui.adapter.LiveAdapter;

import java.util.LinkedList;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.BaseMultiTypeAdapter;
import unnamed.LiveRecord;
import unnamed.Logger;
import unnamed.ResponseMapper;
import unnamed.ServiceFactory;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 直播列表。
 */
public class LiveFragment extends BaseListFragment {

    /**
     * Backing list shared with the adapter; `onNext` appends to this same instance, so adapter
     * positions equal list indices.
     */
    LinkedList<LiveRecord> lives = new LinkedList<>();

    /**
     * Holds only `curPage` and `hasNext` copied from the latest response; load-more requests
     * `curPage + 1`.
     */
    MultiPage.Page page = new MultiPage.Page();

    public static LiveFragment newInstance() {
        return new LiveFragment();
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        LinkedList<LiveRecord> lives = new LinkedList<>();
        // 预先填充 100 条占位数据
        for (int i = 0; i < 100; i++) {
            this.lives.add(new LiveRecord());
        }

        // The adapter receives the field list, the one later grown in `onNext`, so no reassignment
        // of `lives` may happen after this.
        LiveAdapter liveAdapter = new LiveAdapter(this, this.lives);
        return liveAdapter;
    }

    @Override
    public void loadData() {
        // Refresh asks for the first page and load-more for the page after the last one; both
        // append. Nothing here clears earlier records.
        loadLives(0);
    }

    @Override
    public void loadMoreData() {
        loadLives(page.curPage + 1);
    }

    /**
     * `filter(ResponseMapper)` drops any response the mapper rejects, and `map` turns the rest
     * into the record list. `subscribeOn(Schedulers.io())` runs the request and `map` off the main
     * thread. `observeOn` moves only the subscriber callbacks to the main thread, where adapter
     * changes must happen.
     */
    private void loadLives(int pageNo) {
        // 在 IO 线程请求，回到主线程追加到列表
        ServiceFactory.createService(DiscoverService.class)
                .getLives(pageNo)
                .filter(new ResponseMapper())

                .map(new Func1<ApiResponse<LiveRecordResponse>,
                        LinkedList<LiveRecord>>() {
                    @Override
                    public LinkedList<LiveRecord> call(ApiResponse<LiveRecordResponse> liveRecordResponse) {
                        LiveRecordResponse liveRecordResponse1 = liveRecordResponse.data;
                        // Runs on the IO thread, so `toLiveList` updates the `page` field from
                        // there before `onNext` is delivered.
                        return toLiveList(liveRecordResponse1);
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkedList<LiveRecord>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<LiveRecord> liveRecords) {
                        Logger.debug(liveRecords.size());
                        int pre = lives.size();
                        // Inserting at the old size appends; with 100 records present and 20
                        // returned, positions 100 to 119 are notified.
                        lives.addAll(pre, liveRecords);
                        getAdapter().notifyItemRangeInserted(pre, liveRecords.size());
                        // Reached only on success; a failed request goes to `showError` instead.
                        onLoadFinished();
                    }
                });
    }

    private LinkedList<LiveRecord> toLiveList(LiveRecordResponse liveRecordResponse) {
        MultiPage.Page page = liveRecordResponse.page;
        // A response without page info leaves the old values, so the next load-more asks for the
        // same page number again.
        if (page != null) {
            this.page.curPage = page.curPage;
            this.page.hasNext = page.hasNext;
        }

        return liveRecordResponse.lives;
    }
}
