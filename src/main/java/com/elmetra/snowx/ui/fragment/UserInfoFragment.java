/*
 * Shows another user's profile: a header row followed by that user's paged feed, plus a menu to
 * follow or unfollow, remove the user as a fan, or report them. loadData fetches the profile by
 * the uid argument. On success it stores the user, places one placeholder Article2 as the header
 * item and loads feed page 0, which is prepended with the current adapter items. Follow changes
 * are broadcast over EventBus. Incoming FeedItemWrapper events are parked in the arguments with a
 * reload flag, which reloadIfNeeded consumes on resume, or at once when canShowToast allows.
 */
package com.elmetra.snowx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.elmetra.persistent.api.exception.AccountException;
import com.elmetra.snow.widget.ActionSheet;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.activity.mine.ReportActivity;
import com.elmetra.snowx.ui.adapter.UserInfoAdapter;
import com.elmetra.snowx.ui.auth.LoginFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.TrackEvent;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.ErrorMessages2;
import unnamed.ToastUtils;
import unnamed.BaseMultiTypeAdapter;
import unnamed.Article2;
import unnamed.TrendResponse;
import unnamed.User;
import unnamed.ItemLayoutResolver;
import unnamed.FeedItemWrapper;
import unnamed.SwitchState;
import unnamed.FlagHolder2;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.functions.Func1;
import rx.functions.Action0;

public class UserInfoFragment extends BaseListFragment {
    /**
     * Read from the arguments in onCreate, so arguments must be set; a missing "uid" key gives 0.
     */
    int uid = 0;
    /**
     * Null until loadUserInfo succeeds; showMoreMenu checks it, and loadMore, resetLoadingState
     * and reloadIfNeeded need it already set.
     */
    private User userInfo = null;
    /**
     * Set in createAdapter; setUserInfo relies on the adapter existing before any profile arrives.
     */
    UserInfoAdapter adapter2 = null;

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        uid = getArguments().getInt("uid");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any feed update that arrived while the fragment was not shown.
        reloadIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setUserInfo(User userInfo) {
        this.userInfo = userInfo;
        // Pushes the profile into the adapter so the header row can render it.
        adapter2.setUserInfo(userInfo);
    }

    public static UserInfoFragment newInstance(Bundle args) {
        UserInfoFragment f = new UserInfoFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        adapter2 = new UserInfoAdapter(this);
        return adapter2;
    }

    @Override
    public void onContentViewCreated(View rootView) {
        rootView.setFitsSystemWindows(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_userinfo, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Home goes through back handling, and the item is reported as handled regardless of
            // that call's result.
            handleBackPressed();
        } else if (itemId == R.id.action_more) {
            // The toolbar path always offers the report entry.
            showMoreMenu(true);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void loadMoreData() {
        // Only feed pages are fetched here; the profile is fetched only through loadData.
        int page = loadConfig.curPage + 1;
        loadFeed(uid, page);
    }

    @Override
    public void loadData() {
        // A full refresh starts with the profile, and the feed follows from its onNext.
        loadUserInfo(uid);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadConfig.hasNext;
    }

    private LinkedList<Article2> convertItems(TrendResponse trend) {
        // Runs inside map, so paging is updated before the items reach onNext.
        loadConfig.copyFrom(trend.pager);
        LinkedList<Article2> list = new LinkedList<Article2>();
        for (Article2 item : trend.articles) {
            // Each item's layout is resolved from its own type.
            item.layoutType = ItemLayoutResolver.layoutForType(item.type);
            list.add(item);
        }
        return list;
    }

    void loadUserInfo(final long userId) {
        ApiFactory.createService(UserService.class)
                .getUserInfo(userId)
                .map(new Func1<ApiResult<User>, User>() {
                    @Override
                    public User call(ApiResult<User> userApiResult) {
                        return userApiResult.result;
                    }
                })
                .subscribe(new ApiSubscriber<User>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // On an account error the screen finishes, and the message is toasted 300
                        // ms later on the main thread. The generic error display still runs
                        // afterwards.
                        if (e instanceof AccountException) {
                            getActivity().finish();
                            AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                @Override
                                public void call() {
                                    ToastUtils.show(e.getMessage());
                                }
                            }, 300, TimeUnit.MILLISECONDS);
                        }
                        showError(e, "获取失败", 0);
                    }

                    @Override
                    public void onNext(User user) {
                        userInfo = user;
                        // Stamps the requested id onto the returned user, replacing whatever
                        // userId came back.
                        userInfo.userId = userId;
                        setUserInfo(userInfo);
                        ArrayList<Article2> lst = new ArrayList<Article2>();
                        // A blank Article2 stands in for the header row, so the list holds exactly
                        // one item when feed page 0 is requested.
                        lst.add(new Article2());
                        getAdapter().replaceAll(lst);
                        int page = 0;
                        loadFeed(userId, page);
                    }
                });
    }

    /**
     * The user id is passed as a long, so the int uid is widened at both call sites.
     */
    private void loadFeed(long mBlocedUID, final int page) {
        ApiFactory.createService(FindService.class)
                .getList(mBlocedUID, page)
                .map(new Func1<ApiResult<TrendResponse>, LinkedList<Article2>>() {
                    @Override
                    public LinkedList<Article2> call(ApiResult<TrendResponse> trendResponseApiResult) {
                        TrendResponse trend = trendResponseApiResult.result;
                        return convertItems(trend);
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // Feed failures pass -1 as the third argument, while profile failures pass
                        // 0.
                        showError(e, "获取失败", -1);
                    }

                    @Override
                    public void onNext(LinkedList<Article2> items) {
                        // 插入头部的用户信息
                        if (page == 0) {
                            // On page 0 the adapter holds the header placeholder set by
                            // loadUserInfo, so prepending keeps it first; for example, 10 feed
                            // items become 11, with the header at index 0.
                            items.addAll(0, getAdapter().getItems());
                        }
                        updateData(page, items);
                    }
                });
    }

    /**
     * Entries depend on the current state, so positions vary. Followed, followMe and showReport
     * all true give [不再关注, 移除粉丝, 举报]; only followMe and showReport give [移除粉丝, 举报]. The listener
     * therefore matches by text, not by index.
     */
    public void showMoreMenu(boolean showReport) {
        if (userInfo != null) {
            final ArrayList<String> menus = new ArrayList<String>();
            if (userInfo.followed) {
                menus.add("不再关注");
            }
            if (userInfo.followMe) {
                menus.add("移除粉丝");
            }

            if (showReport) {
                menus.add("举报");
            }
            // The same event object is filled in by whichever listener callback fires.
            final TrackEvent trackEvent = new TrackEvent(getPageName());
            trackEvent.setAction("更多菜单");
            ActionSheet.createBuilder(getActivity(), getFragmentManager())
                                      .setCancelButtonTitle("取消")
                                      .setOtherButtonTitles(menus.toArray(new String[menus.size()]))
                                      .setCancelableOnTouchOutside(true)
                                      .setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    // Only cancellation is tracked here; button choices are tracked in
                    // onOtherButtonClick.
                    if (isCancel) {
                        trackEvent.put("action", "取消");
                        Analytics.getInstance().track(trackEvent);
                    }
                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    String value = menus.get(index);
                    if (value.equals("不再关注")) {
                        // "不再关注" runs resetLoadingState, which sends the follow toggle to the
                        // server.
                        resetLoadingState();
                        trackEvent.put("action", "不再关注");
                    } else if (value.equals("移除粉丝")) {
                        // "移除粉丝" runs loadMore, which asks the server to remove this user from the
                        // fans.
                        loadMore();
                        trackEvent.put("action", "移除粉丝");
                    } else {
                        // 举报
                        Intent intent = new Intent(UserInfoFragment.this.getActivity(), ReportActivity.class);
                        // The reported user id goes in boxed as a Long, with feed id 0 and type
                        // "account".
                        intent.putExtra(ReportActivity.EXTRA_BE_UID, Long.valueOf(uid));
                        intent.putExtra(ReportActivity.EXTRA_FEED_ID, 0);
                        intent.putExtra(ReportActivity.EXTRA_TYPE, "account");
                        UserInfoFragment.this.getActivity().startActivity(intent);
                        trackEvent.put("action", "举报");
                    }
                    Analytics.getInstance().track(trackEvent);
                }
            }).show();
        }
    }

    /**
     * On success, clears followMe and re-pushes the profile so the header and menu stop showing
     * this user as a fan.
     */
    void loadMore() {
        ApiFactory.createService(UserService.class)
                .removeFans(userInfo.uid)
                .subscribe(new ApiSubscriber<ApiResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // The error message is computed here but not shown.
                        ErrorMessages2.getErrorMessage(e, "移除粉丝失败");
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        ToastUtils.show("成功移除粉丝");
                        userInfo.followMe = false;
                        setUserInfo(userInfo);
                    }
                });
    }

    public void resetLoadingState() {
        // If refreshAuthStatus reports false, the login dialog opens and no follow request is
        // sent.
        if (!SnowXApp.refreshAuthStatus()) {
            LoginFragment.show2(getFragmentManager());
            return ;
        }
        final TrackEvent trackEvent = new TrackEvent(getPageName());
        trackEvent.setAction("关注");
        ApiFactory.createService(UserService.class)
                .FollowAction(userInfo.followed ? "cancel_follow" : "follow", userInfo.uid)
                .subscribe(new ApiSubscriber<ApiResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(final Throwable e) {
                        // On failure followed was never flipped, so the failure text and status
                        // describe the attempted action.
                        String mess = ErrorMessages2.getErrorMessage(e, userInfo.followed ? "取消关注失败" : "关注失败");
                        trackEvent.put("status", userInfo.followed ? "取消关注失败:" + mess : "关注失败:" + mess);
                        Analytics.getInstance().track(trackEvent);
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        // The flag flips only after the server reports success.
                        userInfo.followed = !userInfo.followed;
                        if (userInfo.followed) {
                            ToastUtils.show("成功关注");
                            // Counts move by one and never drop below 0 here. Following with a
                            // fanCount of 3 gives 4; unfollowing with 0 leaves 0; following with a
                            // negative count leaves it unchanged.
                            if (userInfo.fanCount >= 0) {
                                userInfo.fanCount++;
                            }
                        } else {
                            ToastUtils.show("取消关注");
                            if (userInfo.fanCount >= 1) {
                                userInfo.fanCount--;
                            }
                        }
                        trackEvent.put("status", userInfo.followed ? "关注成功" : "取消关注成功");
                        Analytics.getInstance().track(trackEvent);
                        setUserInfo(userInfo);

                        // A minimal Article2 carrying only the author id and follow state is
                        // posted, so subscribers elsewhere can update rows by this author.
                        Article2 article = new Article2();
                        article.authorId = userInfo.uid;
                        article.authorFollowed = userInfo.followed;
                        EventBus.getDefault().post(new SwitchState(true));
                        EventBus.getDefault().post(new FlagHolder2(true));
                        EventBus.getDefault().post(new FeedItemWrapper(article));
                        // 遍历数组，获取有没有关注该用户的数据，并刷新ui
                        boolean reload = false;
                        // No author filter is applied: every row whose flag differs, the header
                        // placeholder included, takes the new state, and one full refresh follows.
                        for (Article2 item : (LinkedList<Article2>) getAdapter().getItems()) {
                            if (item.authorFollowed != userInfo.followed) {
                                item.authorFollowed = userInfo.followed;
                                reload = true;
                            }
                        }
                        if (reload) {
                            getAdapter().notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Parks the update in the arguments until it can be applied; a newer event overwrites one not
     * yet applied.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticle(FeedItemWrapper item) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // 存动态到cacheData中去
            bundle.putParcelable("key_article", item.item);
            // 给予刷新
            bundle.putBoolean("snow_reload", true);
            // When canShowToast is false the flag stays set, and onResume applies the update
            // later.
            if (canShowToast()) {
                reloadIfNeeded();
            }
        }
    }

    protected void reloadIfNeeded() {
        Bundle bundle = getArguments();
        if (bundle == null || !bundle.getBoolean("snow_reload", false)) {
            return;
        }
        // The flag is cleared before applying, so each parked update is applied at most once.
        bundle.putBoolean("snow_reload", false);
        Article2 cacheData = bundle.getParcelable("key_article");
        bundle.putBoolean("snow_reload", false);
        if (cacheData == null || cacheData == null) {
            return;
        }
        BaseMultiTypeAdapter adapter = getAdapter();
        java.util.LinkedList<Article2> items = adapter.getItems();
        boolean reloadAll = false;
        //遍历list,刷新作者关注状态
        for (Article2 article : items) {
            // Follow changes match by author id; any change also copies the flag to the profile
            // and refreshes the whole list.
            if (article.authorId == cacheData.authorId) {
                if (article.authorFollowed != cacheData.authorFollowed) {
                    reloadAll = true;
                    article.authorFollowed = cacheData.authorFollowed;
                }
            }
        }
        // 如果需要刷新，重新刷新
        if (reloadAll) {
            userInfo.followed = cacheData.authorFollowed;
            setUserInfo(userInfo);
            getAdapter().notifyDataSetChanged();
        }

        //处理其他信息刷新
        for (int i = 0; i < items.size(); i++) {
            Article2 article = items.get(i);
            if (article.articleId == cacheData.articleId) {
                article.likeCount = cacheData.likeCount;
                article.remarkCount = cacheData.remarkCount;
                article.shareCount = cacheData.shareCount;
                getAdapter().notifyItemChanged(i);
            }
        }
    }

    @Override
    public String getPageName(){
        return "用户-客态";
    }
}
