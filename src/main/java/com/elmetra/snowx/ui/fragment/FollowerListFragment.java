/*
 * Lists either the users someone follows or their fans, chosen by the boolean "flag" argument
 * (true means follows), for the user id in "key_id". loadData fetches page 0 and loadMoreData
 * fetches the page after loadConfig.curPage. Each response overwrites loadConfig from its pager
 * before updateData receives the users. shouldLoadOnCreate only configures the empty-state layout
 * and its click listener, and a selected SwitchState event reloads from page 0.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.FollowerAdapter;

import java.util.LinkedList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FollowsResponse;
import unnamed.FooterStateController;
import unnamed.SwitchState;
import unnamed.User;
import org.greenrobot.eventbus.Subscribe;
import rx.functions.Func1;

public class FollowerListFragment extends BaseListFragment {

  @Override public BaseMultiTypeAdapter createAdapter() {
    return loadMore();
  }

  public static FollowerListFragment newInstance(Bundle bundle) {
    FollowerListFragment fragment = new FollowerListFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  /**
   * FollowerAdapter gets the same flag and user id that loadPage uses for its request, read from
   * the arguments each time.
   */
  public FollowerAdapter loadMore() {
    Bundle bundle = getArguments();
    boolean followerFlag = bundle.getBoolean("flag");
    long userId = bundle.getLong("key_id");
    return new FollowerAdapter(this, followerFlag, userId);
  }

  /**
   * The result of super is discarded, and this method always returns false; the call is kept only
   * for whatever the base does.
   */
  @Override public boolean shouldLoadOnCreate(View view) {
    super.shouldLoadOnCreate(view);

    final Bundle bundle = getArguments();
    boolean followerFlag = bundle.getBoolean("flag");
    long userId = bundle.getLong("key_id");

    FooterStateController controller = getStateManager();

    // A non-zero id that isn't the signed-in user gets the generic tips_empty. Id 0 or the user's
    // own id gets a tip specific to the list; for example, id 0 with flag true shows
    // tips_follow_empty.
    if (userId != 0 && !SnowXApp.isSelf(userId)) {
      controller.setEmptyLayoutType(R.layout.tips_empty);
    } else {
      controller.setEmptyLayoutType(followerFlag ? R.layout.tips_follow_empty : R.layout.tips_fans_empty);
    }

    controller.setDescriptionClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
      }
    });

    return false;
  }

  @Override public void loadMoreData() {
    loadPage(loadConfig.curPage + 1);
  }

  @Override public void loadData() {
    loadPage(0);
  }

  @Override public boolean isLoadMoreEnabled() {
    return loadConfig.hasNext;
  }

  private void loadPage(final int page) {
    Bundle bundle = getArguments();
    boolean followerFlag = bundle.getBoolean("flag");
    long userId = bundle.getLong("key_id");
    (followerFlag
        ? ApiFactory.createService(UserService.class).getUserFollows(userId, page)
        : ApiFactory.createService(UserService.class).getUserFans(userId, page))
        .map(new Func1<ApiResult<FollowsResponse>, LinkedList<User>>() {
      @Override
      public LinkedList<User> call(ApiResult<FollowsResponse> apiResult) {
        FollowsResponse result = apiResult.result;
        // The pager is copied before the list is returned, so hasNext and curPage already match
        // this page when onNext runs.
        loadConfig.copyFrom(result.pager);
        return result.followUsers;
      }
    }).subscribe(new ApiSubscriber<LinkedList<User>>() {
      @Override public void onCompleted() {

      }

      @Override public void onError(Throwable t) {
        showError(t, "获取失败");
      }

      @Override public void onNext(LinkedList<User> data) {
        updateData(page, data);
      }
    });
  }

  /**
   * Delivered on the main thread. Only selected == true triggers a reload from page 0, and any
   * other event leaves the list as it is.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void hasAddFans(SwitchState event) {
    if (event.selected) {
      loadData();
    }
  }

  @Override public String getPageName() {
    // Uses the same flag as loadPage, so the page name always matches the list being shown.
    return getArguments().getBoolean("flag") ? "关注列表" : "粉丝列表";
  }
}
