/*
 * Shows a list of suggested users fetched from FriendService.getMaybeFriends and lets the user
 * filter it by nickname with a SearchView. onCreate wires up the toolbar, the search listeners and
 * the RecyclerView, then starts the first load, and pull-to-refresh repeats the same load. The
 * load runs on the io scheduler, keeps the received list in users and the paging info in page, and
 * hands the list to the adapter on the main thread. The search callbacks never call the network:
 * they filter or restore the cached users list, so results reflect the last successful load.
 */
package com.elmetra.snowx.ui.activity.mine.addfriends;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FriendService;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.entity.User;
import com.elmetra.snowx.entity.UserResponse;
import com.elmetra.snowx.ui.adapter.AddFriendsAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.LinkedList;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.ServiceFactory;
import unnamed.DividerDecoration;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import android.support.v4.content.ContextCompat;
import unnamed.BaseActivity;

/**
 * The activity is its own listener for pull-to-refresh, search close and query text changes, so
 * setupSearch and setupRecycler register this.
 */
public class AddFriendActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        SearchView.OnCloseListener, SearchView.OnQueryTextListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.search_view_add_friend)
    SearchView mSearchView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;

    AddFriendsAdapter adapter;
    /**
     * Paging state written by the load's map step; only curPage is passed on to the adapter, and
     * it keeps its initial value when a response has no page.
     */
    MultiPage.Page page = new MultiPage.Page();

    /**
     * Cache of the last list received, read by onQueryTextChange and onClose to rebuild the
     * adapter contents without reloading.
     */
    LinkedList<User> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(R.layout.activity_add_friend);
        setupToolbar();
        setupSearch();
        setupRecycler();
        // Runs after setupRecycler, so adapter exists by the time onNext writes to it.
        loadMaybeFriends();
    }

    private void setupSearch() {
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);
    }

    private void setupRecycler() {
        final LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xff33b5e5, 0xffffbb33, 0xff99cc00, 0xffff4444);
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.divider))
                .sizeResId(R.dimen.item_decoration)
                .build());

        adapter = new AddFriendsAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        ViewHelper.disableEdgeEffects(mRecyclerView);

        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    private void setupToolbar() {
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }


    @Override
    public void onRefresh() {
        loadMaybeFriends();
        // Clears the indicator right away; onNext clears it again once data arrives.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView default, since filtering
        // already happens on every text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text restores the full cached list, for example after the user deletes the query
        // one character at a time.
        if (TextUtils.isEmpty(newText)) {
            adapter.setData(users, 0);
        } else {
            LinkedList<User> list = new LinkedList<>();
            // users stays null until the first load succeeds
            for (int i = 0; users != null && i < users.size(); i++) {
                User user = users.get(i);
                // Case-sensitive substring match through String.contains: the query "an" matches
                // the nickname "Dan" but not "ANNA".
                if (user.nickname.contains(newText)) {
                    list.add(user);
                }
            }
            // Filtered results, like the restores in the empty-text branch and onClose, go to the
            // adapter with page 0.
            adapter.setData(list, 0);
        }

        return false;
    }

    @Override
    public boolean onClose() {
        // Closing the search view shows the whole cached list again; returning false keeps
        // SearchView's own close handling.
        adapter.setData(users, 0);
        return false;
    }

    private void loadMaybeFriends() {
        ServiceFactory.getInstance().create(FriendService.class)
                .getMaybeFriends()
                .map(new Func1<ApiResponse<UserResponse>, LinkedList<User>>() {
                    @Override
                    public LinkedList<User> call(ApiResponse<UserResponse> response) {
                        // Runs on the io thread, so page and users are written there before the
                        // list reaches onNext on the main thread.
                        final UserResponse userResponse = response.data;
                        // A response without page info leaves curPage and hasNext as the previous
                        // load set them.
                        if (userResponse.page != null) {
                            page.curPage = userResponse.page.curPage;
                            page.hasNext = userResponse.page.hasNext;
                        }
                        users = userResponse.friends;
                        return users;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkedList<User>>() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure users and the adapter keep their previous contents; only an
                        // error message is looked up, with a fallback text.
                        ErrorMessages2.getErrorMessage(e, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<User> items) {
                        // Replaces the adapter data with the fresh list and the page number taken
                        // from the response.
                        adapter.setData(items, page.curPage);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

}
