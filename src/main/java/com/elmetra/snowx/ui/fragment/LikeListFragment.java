/*
 * Lists the user's liked articles from UserService.getLike, page by page. loadData fetches page 0
 * and loadMoreData fetches the page after loadConfig.curPage, with loadConfig refreshed from each
 * response's pager. While the page is in front, VideoProgressReporter is set up in onResume and
 * reset in onPause. Like and follow changes arrive as FeedItemWrapper events and are held in the
 * arguments under "snow_reload" and "key_article". onNetworkDisconnected, also run from onResume,
 * copies them into the listed articles.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseListFragment;

import java.util.LinkedList;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FeedItemWrapper;
import unnamed.FragmentRecyclerAdapter;
import unnamed.ItemLayoutResolver;
import unnamed.TrendResponse;
import unnamed.VideoProgressReporter;
import org.greenrobot.eventbus.Subscribe;
import rx.functions.Func1;

public class LikeListFragment extends BaseListFragment {

  @Override public void onResume() {
    super.onResume();
    // init runs before the pending change is applied, and isNetworkErrorIgnored reads the state
    // that this init and the reset in onPause leave behind.
    VideoProgressReporter.init();
    onNetworkDisconnected();
  }

  @Override public void onPause() {
    super.onPause();
    VideoProgressReporter.reset();
  }

  public static LikeListFragment loadMore() {
    LikeListFragment fragment = new LikeListFragment();
    // The empty Bundle gives updateArticle somewhere to keep the pending change; with null
    // arguments, changes would be dropped.
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Override public BaseMultiTypeAdapter createAdapter() {
    return new FragmentRecyclerAdapter(this);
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

  @Override public boolean isNetworkErrorIgnored() {
    return VideoProgressReporter.isReady();
  }

  void loadPage(final int page) {
    ApiFactory.createService(UserService.class)
        .getLike(page)
        .map(new Func1<ApiResult<TrendResponse>, LinkedList<Article2>>() {
          @Override
          public LinkedList<Article2> call(ApiResult<TrendResponse> apiResult) {
            TrendResponse data = apiResult.result;
            // The pager is copied before the list is returned, so hasNext and curPage match this
            // page when onNext calls updateData.
            loadConfig.copyFrom(data.pager);
            LinkedList<Article2> data2 = new LinkedList<>();
            for (Article2 article : data.articles) {
              // The id is copied the opposite way from CourseUnitListFragment, so code that reads
              // topicId gets the article's own id.
              article.topicId = article.articleId;
              article.layoutType = ItemLayoutResolver.layoutForType(article.type);
              data2.add(article);
            }
            return data2;
          }
        })
        .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable t) {
            showError(t, "获取失败");
          }

          @Override public void onNext(LinkedList<Article2> data) {
            updateData(page, data);
          }
        });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateArticle(FeedItemWrapper itemWrapper) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      final Article2 article = itemWrapper.item;
      // Stored in the arguments, so the change survives until onNetworkDisconnected consumes it,
      // even when it cannot be applied right away.
      bundle.putParcelable("key_article", article);
      bundle.putBoolean("snow_reload", true);

      // When canShowToast() is false, the change waits until the next onResume.
      if (canShowToast()) {
        onNetworkDisconnected();
      }
    }
  }

  @Override
  protected void onNetworkDisconnected() {
    Bundle bundle = getArguments();
    // A missing flag defaults to false, and then nothing is touched.
    boolean reload = bundle != null && bundle.getBoolean("snow_reload", false);
    if (reload) {
      Article2 article = bundle.getParcelable("key_article");
      // 清除标记位
      bundle.putBoolean("snow_reload", false);
      if (article != null) {
        LinkedList<Article2> items = getAdapter().getItems();
        // 更新关注
        boolean followedAuthor = false;
        for (Article2 item : items) {
          // Every item by the same author is updated. Example: if the event says author 7 is now
          // followed and two items by author 7 show unfollowed, both flip, and one
          // notifyDataSetChanged redraws them all.
          if (item.authorId == article.authorId && item.followedAuthor != article.followedAuthor) {
            item.followedAuthor = article.followedAuthor;
            followedAuthor = true;
          }
        }
        if (followedAuthor) {
          getAdapter().notifyDataSetChanged();
        }
        // 更新喜欢/评论
        for (int i = 0; i < items.size(); i++) {
          Article2 item = items.get(i);
          // Each item with the same articleId gets the new liked state, like count and comment
          // count, and only that row is redrawn through notifyItemChanged.
          if (item.articleId == article.articleId) {
            item.liked = article.liked;
            item.likeCount = article.likeCount;
            item.remarkCount = article.remarkCount;
            getAdapter().notifyItemChanged(i);
          }
        }
      }
    }
  }

  @Override public String getPageName() {
    return "喜欢列表";
  }
}
