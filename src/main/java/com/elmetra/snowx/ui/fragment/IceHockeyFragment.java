/*
 * Shows the ice hockey discover channel. The first page is built from channelIndex as a sequence
 * of sections: banner, hot-topic header with tags, recommend header with articles, and a
 * suggested-friends card. Later pages come from channelList and are appended as plain articles.
 * Like and follow changes arrive as FeedItemWrapper events. updateArticle stores the article and a
 * "snow_reload" flag in the arguments, and onNetworkDisconnected, which onResume also calls,
 * copies those changes into the loaded items and clears the flag.
 */
package com.elmetra.snowx.ui.fragment;

import android.os.Bundle;

import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.DiscoverService;
import com.elmetra.snowx.base.fragment.BaseListFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import unnamed.FeedItemWrapper;
import unnamed.FragmentRecyclerAdapter;
import unnamed.HomeData;
import unnamed.ItemLayoutResolver;
import unnamed.Logger;
import unnamed.RecommendResponse;
import unnamed.TagResponse;
import unnamed.VideoProgressReporter;
import org.greenrobot.eventbus.Subscribe;
import rx.functions.Func1;

public class IceHockeyFragment extends BaseListFragment {

  @Override public BaseMultiTypeAdapter createAdapter() {
    return resetLoadingState();
  }

  @Override public void onResume() {
    super.onResume();

    // Applies any like or follow change recorded while the page was not in front; this is a no-op
    // unless "snow_reload" is set.
    onNetworkDisconnected();
  }

  public static IceHockeyFragment loadMore() {
    IceHockeyFragment fragment = new IceHockeyFragment();
    // The empty Bundle matters, because updateArticle and onNetworkDisconnected keep the pending
    // change in the arguments and do nothing when they are null.
    fragment.setArguments(new Bundle());
    return fragment;
  }

  /** The channel this page lists; the ski and skating pages list their own. */
  protected String channelName() {
    return "iceHockey";
  }

  /**
   * This id is sent to both channelIndex and channelList, so a subclass overriding it changes the
   * first page and every later page together.
   */
  protected long channelId() {
    return 5L;
  }

  public FragmentRecyclerAdapter resetLoadingState() {
    return new FragmentRecyclerAdapter(this);
  }

  @Override public void loadMoreData() {
    // Later pages skip channelIndex, so they hold only articles, without the banner, topic or
    // friend sections.
    loadChannelList(loadConfig.curPage + 1);
  }

  @Override public void loadData() {
    // A reload always restarts at page 0 through channelIndex. loadConfig is then taken from the
    // article list's pager, set through parseItems inside buildHomeItems.
    loadChannelIndex(0);
  }

  @Override public boolean isLoadMoreEnabled() {
    return loadConfig.hasNext;
  }

  @Override public void onNetworkConnected() {
    super.onNetworkConnected();
    // Regaining the network reloads from page 0.
    loadData();
  }

  private void loadChannelIndex(final int page) {
    // channelList below passes the same channel id, so the two calls must stay in step for later
    // pages to continue this channel.
    ApiFactory.createService(DiscoverService.class)
        .channelIndex(channelName(), channelId())
        .map(new Func1<ApiResult<HomeData>, LinkedList<Article2>>() {
          @Override
          public LinkedList<Article2> call(ApiResult<HomeData> apiResult) {
            return buildHomeItems(apiResult);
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

  private void loadChannelList(final int page) {
    ApiFactory.createService(DiscoverService.class)
        .channelList(channelId(), page)
        .map(new Func1<ApiResult<RecommendResponse>, LinkedList<Article2>>() {
          @Override
          public LinkedList<Article2> call(ApiResult<RecommendResponse> apiResult) {
            return parseItems(apiResult.result);
          }
        })
        .subscribe(new ApiSubscriber<LinkedList<Article2>>() {
          @Override public void onCompleted() {

          }

          @Override public void onError(Throwable t) {
            showError(t, "获取失败");
          }

          @Override public void onNext(LinkedList<Article2> data) {
            Logger.warn(data.size());
            updateData(page, data);
          }
        });
  }

  /**
   * Builds the first page in a fixed order. Example: a banner with 2 carousels, 3 tags, 10
   * articles and a friend card with friends gives banner, topic header, 3 tags, recommend header,
   * 10 articles and friend card, 17 items in all.
   */
  private LinkedList<Article2> buildHomeItems(ApiResult<HomeData> apiResult) {
    LinkedList<Article2> home = new LinkedList<>();
    Article2 banner = apiResult.result.carouselArticle;
    // A null banner, or one with no carousels, is left out entirely rather than shown empty.
    if (banner != null && banner.carousels != null && banner.carousels.size() > 0) {
      banner.layoutType = R.layout.item_banner;
      home.add(banner);
    }

    TagResponse tagResponse = apiResult.result.tagList;
    if (tagResponse != null) {
      List<Article2> tags = tagResponse.tags;
      // The topic header is added only together with at least one tag, so it never stands alone.
      if (tags != null && tags.size() > 0) {
        List<Article2> list = new ArrayList<>();
        Article2 topicHeader = new Article2();
        topicHeader.title = "热门话题";
        topicHeader.layoutType = R.layout.item_normal_header;
        list.add(topicHeader);
        for (Article2 tag : tags) {
          tag.layoutType = R.layout.item_topic;
          list.add(tag);
        }
        home.addAll(list);
      }
    }

    // Unlike the other sections, the recommend header is added unconditionally, even when the
    // article list turns out empty.
    Article2 articleList = new Article2();
    articleList.title = "热门推荐";
    articleList.layoutType = R.layout.item_normal_header;
    home.add(articleList);

    // parseItems also copies this list's pager into loadConfig, so paging after the first load
    // follows the article list.
    List<Article2> articles = parseItems(apiResult.result.articleList);
    home.addAll(articles);

    Article2 share = apiResult.result.maybeFriendArticle;
    if (share != null) {
      List friends = apiResult.result.maybeFriendArticle.friends;
      // The friend card is shown only when its friends list is non-empty.
      if (friends != null && friends.size() > 0) {
        share.layoutType = R.layout.item_user_recommend_list;
        home.add(share);
      }
    }
    return home;
  }

  private LinkedList<Article2> parseItems(RecommendResponse result) {
    // Overwriting loadConfig here, before onNext calls updateData, is what keeps curPage and
    // hasNext in step with the page just received.
    loadConfig.copyFrom(result.pager);

    LinkedList<Article2> articles = new LinkedList<>();
    for (Article2 article : result.articles) {
      article.layoutType = ItemLayoutResolver.layoutForType(article.type);
      articles.add(article);
    }
    return articles;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    // The reporter is reset when the page stops being visible to the user.
    if (!isVisibleToUser) {
      VideoProgressReporter.reset();
    }
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Here the reset happens when the fragment is shown again, not when it is hidden.
    if (!hidden) {
      VideoProgressReporter.reset();
    }
  }

  @Override public boolean isNetworkErrorIgnored() {
    // The result follows VideoProgressReporter's state, which this class changes only through
    // reset.
    return VideoProgressReporter.isReady();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateArticle(FeedItemWrapper itemWrapper) {
    Bundle bundle = getArguments();
    if (bundle != null) {
      final Article2 article = itemWrapper.item;
      bundle.putParcelable("key_article", article);
      bundle.putBoolean("snow_reload", true);

      if (canShowToast()) {
        onNetworkDisconnected();
      }
    }
  }

  @Override
  protected void onNetworkDisconnected() {
    Bundle bundle = getArguments();
    // A missing flag defaults to false, so nothing is applied.
    boolean reload = bundle != null && bundle.getBoolean("snow_reload", false);
    if (reload) {
      Article2 article = bundle.getParcelable("key_article");
      // 清除标记位
      bundle.putBoolean("snow_reload", false);
      if (article != null) {
        LinkedList<Article2> items = getAdapter().getItems();
        boolean followedAuthor = false;
        for (Article2 item : items) {
          // Every item by the same author is updated. Example: the event says author 7 is now
          // followed, and two listed items by author 7 show unfollowed; both flip, and the whole
          // list is redrawn once.
          if (item.authorId == article.authorId && item.followedAuthor != article.followedAuthor) {
            item.followedAuthor = article.followedAuthor;
            followedAuthor = true;
          }
        }
        if (followedAuthor) {
          getAdapter().notifyDataSetChanged();
        }
        for (int i = 0; i < items.size(); i++) {
          Article2 item = items.get(i);
          // Like and comment counts are copied to each item with a matching articleId, and each
          // match is redrawn on its own.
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
    return "发现-冰球";
  }
}
