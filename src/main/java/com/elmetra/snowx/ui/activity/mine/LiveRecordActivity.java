/*
 * Shows a paged list of live records with pull-to-refresh and load-more. Each load calls
 * UserService.getLiveRecord with a page offset on the io scheduler, keeps responses that pass
 * ResponseMapper, copies the server's paging info into the shared page field and gives the records
 * to LiveRecordPresenter on the main thread. onRefresh reloads page 0, onLoadMore moves to the
 * next page while hasNext is true, and updateLoadState tells the XRecyclerView which loading
 * indicator to end.
 */
package com.elmetra.snowx.ui.activity.mine;

import unnamed.ErrorMessages2;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.elmetra.android.recyclerview.x.XRecyclerView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.entity.LiveRecordResponse;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.ui.presenter.LiveRecordPresenter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.LinkedList;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.LiveRecord;
import unnamed.Logger;
import unnamed.ResponseMapper;
import rx.Subscriber;
import unnamed.ServiceFactory;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class LiveRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XRecyclerView.LoadingListener {

    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.recycler)
    XRecyclerView mRecyclerView;
    @BindView(R.id.rl_actitivty_follow_add_friend)
    RelativeLayout mRelativeAddFriend;
    LiveRecordPresenter presenter;
    /**
     * Paging state shared by onLoadMore, the map step and the error handler; curPage and hasNext
     * are overwritten from each successful response.
     */
    MultiPage.Page page = new MultiPage.Page();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_follow);
        setupToolbar();
        setupRecyclerView();
        // First page load; setupRecyclerView has already switched the refreshing indicator on, and
        // this load's result switches it off.
        loadLiveRecords(0);
    }

    private void setupRecyclerView() {
        presenter = new LiveRecordPresenter(this, mRecyclerView);
        mRecyclerView.setLoadingListener(this);
        mRecyclerView.setRefreshing(true);
    }

    private void setupToolbar() {
        mRelativeAddFriend.setVisibility(View.GONE);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        initToolbar(mToolBar, "直播记录");
    }

    @Override
    public void onRefresh() {
        loadLiveRecords(0);
    }

    @Override
    public void onLoadMore() {
        if (page.hasNext) {
            // Pre-increments so the request uses the next page, e.g. curPage 2 sends offset 3; if
            // that request fails, onError sets curPage back to 2.
            loadLiveRecords(++page.curPage);
        } else {
            mRecyclerView.setNoMore(true);
        }
    }

    private void loadLiveRecords(final int offset) {
        // A response that the ResponseMapper filter rejects yields no onNext, so the list and
        // paging state stay as they were.
        ServiceFactory.getInstance().create(UserService.class)
                .getLiveRecord(offset)
                .filter(new ResponseMapper())
                .map(new Func1<ApiResponse<LiveRecordResponse>, LinkedList<LiveRecord>>() {
                    @Override
                    public LinkedList<LiveRecord> call(ApiResponse<LiveRecordResponse> response) {
                        LiveRecordResponse recordResponse = response.data;
                        // Runs on the io thread; onNext then reads these values on the main
                        // thread.
                        page.curPage = recordResponse.page.curPage;
                        page.hasNext = recordResponse.page.hasNext;

                        return recordResponse.lives;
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
                    public void onError(Throwable th) {
                        ErrorMessages2.getErrorMessage(th, "获取失败");
                        // A failed first page just ends the refresh through the -1 marker; a
                        // failed later page restores curPage to the page before it, so the next
                        // load-more asks for the same offset again.
                        if (offset == 0) {
                            updateLoadState(-1, -1);
                        } else {
                            page.curPage = offset - 1;
                            mRecyclerView.loadMoreComplete();
                        }
                    }

                    @Override
                    public void onNext(LinkedList<LiveRecord> items) {
                        Logger.e(items.toString());
                        // Passes the page number the server returned in the map step, not the
                        // requested offset.
                        presenter.updateRecords(items, page.curPage);
                        updateLoadState(page.curPage, items.size());
                    }
                });
    }

    /**
     * Picks the indicator to end: -1 in either argument means failure and ends refreshing; page 0
     * ends refreshing; an empty later page, e.g. curPage 2 with 0 items, sets no-more; anything
     * else ends load-more. The second branch tests the field page.curPage, which onNext also
     * passes as curPage.
     */
    private void updateLoadState(int curPage, int resultSize) {
        if (curPage == -1 || resultSize == -1) {
            mRecyclerView.refreshComplete();
        } else if (page.curPage == 0) {
            mRecyclerView.refreshComplete();
        } else if (resultSize == 0) {
            mRecyclerView.setNoMore(true);
        } else {
            mRecyclerView.loadMoreComplete();
        }
    }
}
