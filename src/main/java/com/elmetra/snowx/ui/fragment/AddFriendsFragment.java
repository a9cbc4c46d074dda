/*
 * Shows an add-friends list built from one recommendation request. The list holds up to five
 * people-you-may-know entries and then up to five recommended users. Each group gets a heading
 * row, and a footer row when more than five came back. Rows are User objects told apart by
 * viewType: 1 and 4 for headings, 2 for a user and 3 for a footer. A search shows its hits as
 * plain user rows behind a loading dialog, and a FlagHolder2 event with enabled set reloads the
 * recommendations; paging is switched off throughout.
 */
package com.elmetra.snowx.ui.fragment;

import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FriendService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.AddFriendsAdapter;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FlagHolder2;
import rx.functions.Func1;
import org.greenrobot.eventbus.Subscribe;
import unnamed.User;
import unnamed.UserResponse;

public class AddFriendsFragment extends BaseListFragment {

    public LinkedList<User> friends = null;
    public LinkedList<User> recommends = null;
    public List<User> searchResults = null;
    /**
     * One dialog instance serves every search. It is shown when a search starts and dismissed in
     * both onError and onNext.
     */
    Loading loading2=Loading.newInstance();
    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return resetLoadingState();
    }
    public AddFriendsAdapter resetLoadingState(){
        return new AddFriendsAdapter(this);
    }
    @Override
    public void onVisible() {
        super.onVisible();
    }

    @Override
    public void loadMoreData() {
        // no more data to load
    }

    @Override
    protected boolean shouldAutoLoadMore() {
        return false;
    }

    @Override
    public void loadData() {
        // Always requests page 0, and loadRecommendUsers passes that number on to updateData.
        loadRecommendUsers(0);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Redraws the last recommendation list at page 0 when the network comes back.
        // searchResults is only assigned in loadRecommendUsers, so search hits are not replayed
        // here.
        if (searchResults != null) {
            updateData(0, searchResults);
        }
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return false;
    }

    public void searchFriends2(String text){
        loading2.show(getChildFragmentManager());
        ApiFactory.createService(FriendService.class)
                .searchFriends(text)
                .map(new Func1<ApiResult<UserResponse>, LinkedList<User>>() {
                    @Override
                    public LinkedList<User> call(ApiResult<UserResponse> response) {
                        UserResponse data = response.result;
                        // The page info is recorded before the users are handed on.
                        loadConfig.copyFrom(data.pager);
                        return data.users;
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading2.dismiss();
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<User> items) {
                        loading2.dismiss();
                        // Every search hit becomes a plain user row (viewType 2), with no heading
                        // or footer around them.
                        for (User item : items) {
                            item.viewType = 2;
                        }
                        updateData(0, items);
                    }
                });
    }


    public static AddFriendsFragment newInstance() {
        AddFriendsFragment fragment = new AddFriendsFragment();
        return fragment;
    }

    public void loadRecommendUsers(final int page) {
        ApiFactory.createService(FriendService.class)
                .getRecommendUser()
                .map(new Func1<ApiResult<UserResponse>, List<User>>() {
                    @Override
                    public List<User> call(ApiResult<UserResponse> response) {
                        UserResponse data = response.result;

                        // Only curPage and hasNext are copied, and only when a pager is present;
                        // the search path calls copyFrom on the pager instead.
                        if (data.pager != null) {
                            loadConfig.curPage = data.pager.curPage;
                            loadConfig.hasNext = data.pager.hasNext;
                        }
                        return buildListItems(data);
                    }
                })
                .subscribe(new ApiSubscriber<List<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(List<User> items) {

                        // Kept so that onNetworkConnected can redraw the same list and
                        // getEmptyText can check whether anything was loaded.
                        searchResults = items;
                        updateData(page, items);
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void friendChanged(FlagHolder2 holder) {
        if (holder.enabled) {
            // An enabled flag reloads the recommendations from page 0, and a disabled one is
            // ignored.
            loadData();
        }
    }

    private List<User> buildListItems(UserResponse data) {
        List<User> users = new LinkedList<>();

        // 可能认识的人
        friends = data.maybeUsers;
        // A missing list becomes an empty one, so the loop and the size check below need no null
        // test.
        List<User> usersSubList = friends != null ? friends : new LinkedList<User>();
        if (friends != null && friends.size() > 5) {
            // subList is a view backed by friends, so the same User objects are marked below. For
            // example, 8 entries give users 0 to 4 plus a footer.
            usersSubList = friends.subList(0, 5);
        }

        for (User item : usersSubList) {
            item.viewType = 2;
        }
        users.addAll(usersSubList);

        // The heading goes in at index 0 after the users, so the section reads heading, users,
        // then a footer. friends cannot be null here, because usersSubList is only non-empty when
        // it came from friends.
        if (usersSubList.size() > 0) {
            // title
            User heading = new User();
            heading.viewType = 1;
            users.add(0, heading);

            if (friends.size() > 5) {
                // footer
                User footer = new User();
                footer.viewType = 3;
                users.add(footer);
            }

        }

        // 推荐的人
        recommends = data.recommendUsers;

        if (recommends != null && recommends.size() > 0) {
            // title
            User heading = new User();
            // This heading carries its title text in profile and uses viewType 4, unlike the first
            // heading, which has type 1 and no text.
            heading.profile= "好友推荐";

            heading.viewType = 4;
            users.add(heading);

            usersSubList=recommends;
            if (recommends.size() > 5) {
                usersSubList = recommends.subList(0, 5);
            }
            for (User item : usersSubList) {
                item.viewType = 2;
                users.add(item);
            }

            if (recommends.size() > 5) {
                // footer
                User footer = new User();
                footer.viewType = 3;
                users.add(footer);
            }
        }

        // For example, 3 maybe users and 7 recommends give: heading(1), 3 users, heading(4), 5
        // users and footer(3), which is 11 rows in all.
        return users;
    }

    @Override
    protected String getEmptyText() {
        if(searchResults!=null&&searchResults.size()>=1){
            return getText(R.string.snow_search_no_result).toString();
        }
        return getText(R.string.snow_empty).toString();
    }

    @Override
    public String getPageName() {
        return "添加好友";
    }
}
