/*
 * Builds the recommended discovery feed as a multi-type list. loadData fetches the index, and
 * buildIndexItems turns it into an optional banner, up to five topic items under a header, a
 * second header and the first page of articles; loadMoreData then appends further pages through
 * loadRecommendList. buildListItems assigns each article's layout and copies the response's pager
 * into loadConfig, which decides both the next page number and whether load-more stays enabled.
 * The friend-suggestion card is held in userRecommendItem and placed nine articles after the
 * header, in the first page or once later pages supply enough articles, and headerCount records
 * when that has happened. Article updates arriving on the event bus are parked in the fragment's
 * arguments and applied by checkReload.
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

import unnamed.VideoProgressReporter;
import unnamed.Logger;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.BaseMultiTypeAdapter;
import unnamed.Article2;
import unnamed.RecommendResponse;
import unnamed.HomeData;
import unnamed.TagResponse;
import unnamed.User;
import unnamed.ItemLayoutResolver;
import unnamed.FragmentRecyclerAdapter;
import unnamed.FeedItemWrapper;
import org.greenrobot.eventbus.Subscribe;
import rx.Observer;
import rx.functions.Func1;

public class RecommendFragment extends BaseListFragment {

    // Position of the first recommended article; -1 once the friend card has been inserted
    int headerCount = 0;
    /**
     * Friend-suggestion card from the latest index response, kept only when it lists at least one
     * friend; while it is null no card is inserted anywhere.
     */
    Article2 userRecommendItem = null;

    @Override
    public BaseMultiTypeAdapter createAdapter() {
        return createRecommendAdapter();
    }

    @Override
    public String getPageName() {
        return "发现-推荐";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-initialises the video progress reporter and then applies any article
        // update that arrived while the fragment was not showing.
        VideoProgressReporter.init();
        checkReload();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoProgressReporter.reset();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives the fragment an empty arguments Bundle; updateArticle and checkReload only act when
     * getArguments() is non-null, so an instance without arguments never receives pending article
     * updates.
     */
    public static RecommendFragment loadMore() {
        RecommendFragment fragment = new RecommendFragment();
        Bundle arguments = new Bundle();
        fragment.setArguments(arguments);
        return fragment;
    }

    public FragmentRecyclerAdapter createRecommendAdapter() {
        return new FragmentRecyclerAdapter(this);
    }

    @Override
    public boolean isLoadMoreEnabled() {
        // Reflects the hasNext flag of the last pager copied into loadConfig by buildListItems.
        return loadConfig.hasNext;
    }

    @Override
    public void loadMoreData() {
        // Next page is one past loadConfig.curPage, which buildListItems updates from each response's
        // pageInfo.
        loadRecommendList(loadConfig.curPage + 1);
    }

    @Override
    public void loadData() {
        // The index is always requested with position 0, which updateData receives together with
        // the built item list.
        loadRecommendIndex(0);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Reloads the whole index when connectivity returns, which also resets headerCount and the
        // friend card through buildIndexItems.
        loadData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.warn(hidden);
        if (!hidden) {
            // Becoming visible again resets the video progress reporter, as onPause does.
            VideoProgressReporter.reset();
        }
    }

    @Override
    public boolean isNetworkErrorIgnored() {
        // Network errors are ignored exactly while VideoProgressReporter reports ready.
        return VideoProgressReporter.isReady();
    }

    private void loadRecommendIndex(final int index) {
        // buildIndexItems runs inside map, before the subscriber sees the items, so headerCount,
        // userRecommendItem and loadConfig are already updated when updateData runs.
        ApiFactory.createService(DiscoverService.class)
                .recommendIndex()
                .map(new Func1() {
                    @Override
                    public Object call(Object response) {
                        // The raw Func1 receives an untyped response and casts it to the index
                        // result.
                        return buildIndexItems((ApiResult<HomeData>) response);
                    }
                })
                .subscribe(new Observer<LinkedList<Article2>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(LinkedList<Article2> items) {
                        // Failures never reach this point; onError shows a fixed message and
                        // leaves the list as it was.
                        updateData(index, items);
                    }
                });
    }

    private void loadRecommendList(final int page) {
        ApiFactory.createService(DiscoverService.class)
                .recommendList(page)
                .map(new Func1() {
                    @Override
                    public Object call(Object response) {
                        // buildListItems copies the page's pager into loadConfig before the items
                        // are returned, so curPage and hasNext already describe this page.
                        return buildListItems(((ApiResult<RecommendResponse>) response).result);
                    }
                })
                .subscribe(new Observer<List<Article2>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e, "获取失败");
                    }

                    @Override
                    public void onNext(List<Article2> items) {
                        Logger.warn(items.size());
                        updateData(page, items);
                        // Insert the friend card once more than 9 articles follow the header
                        if (headerCount > 0 && getAdapter().getItems().size() - headerCount > 9 && userRecommendItem != null) {
                            // Example: with a banner, five topics and both headers headerCount is
                            // 8; after a 6-article first page the adapter holds 14 items (14 - 8 =
                            // 6, no insert); a 10-article second page makes 24 (24 - 8 = 16 > 9),
                            // so the card goes to index 17, right after the ninth article at index
                            // 16.
                            getAdapter().insert(headerCount + 9, userRecommendItem);
                            headerCount = -1;
                        }
                    }
                });
    }


    /**
     * Flattens the index response into display order and assigns each entry's layout. It sets
     * headerCount to the number of items before the first article, replaces userRecommendItem with
     * the new response's card, and inserts that card straight away when the first page already has
     * more than nine articles; otherwise headerCount stays positive and loadRecommendList inserts
     * the card later.
     */
    private LinkedList<Article2> buildIndexItems(ApiResult<HomeData> response) {
        LinkedList<Article2> items = new LinkedList<>();
        Article2 head = response.result.carouselArticle;
        // The banner is added only when the carousel article exists and has at least one carousel
        // entry.
        if (head != null && head.carousels != null && head.carousels.size() > 0) {
            head.layoutType = R.layout.item_banner;
            items.add(head);
        }
        TagResponse tagResponse = response.result.tagList;
        if (tagResponse != null) {
            List<Article2> tags = tagResponse.tags;
            if (tags != null && tags.size() > 0) {
                int size = tags.size();
                // Caps the topics at five: 8 tags give the topic header plus 5 topic items, 3 tags
                // give the header plus 3.
                size = Math.min(size, 5);
                Article2 head1 = new Article2();
                head1.title = "热门话题";
                head1.needDivider = false;
                head1.layoutType = R.layout.item_normal_header;
                items.add(head1);
                for (int i = 0; i < size; i++) {
                    Article2 tag = tags.get(i);
                    tag.layoutType = R.layout.item_topic;
                    items.add(tag);
                }
            }
        }
        Article2 head1 = new Article2();
        head1.title = "热门推荐";
        head1.layoutType = R.layout.item_normal_header;
        items.add(head1);
        // Counts everything before the first article: banner, topic header, 5 topics and recommend
        // header give 8; with no banner and no topics it is 1.
        headerCount = items.size();
        RecommendResponse recommendResponse = response.result.articleList;
        items.addAll(buildListItems(recommendResponse));
        // Clears the card from any earlier load so a refreshed index without friends does not
        // reuse a stale card.
        this.userRecommendItem = null;
        Article2 userRecommendItem = response.result.maybeFriendArticle;
        if (userRecommendItem != null) {
            List<User> friends = response.result.maybeFriendArticle.friends;
            if (friends != null && friends.size() > 0) {
                userRecommendItem.layoutType = R.layout.item_user_recommend_list;
                this.userRecommendItem = userRecommendItem;
            }
        }
        if (recommendResponse.articles != null && recommendResponse.articles.size() > 9) {
            if (this.userRecommendItem != null) {
                // With headerCount 8 and twelve articles the card lands at index 17, after the
                // ninth article, and headerCount -1 stops loadRecommendList from inserting it
                // again.
                items.add(headerCount + 9, this.userRecommendItem);
                headerCount = -1;
            }
        }
        return items;
    }

    /**
     * Copies the pager into loadConfig, then sets each article's layoutType from its type through
     * ItemLayoutResolver; the same list it modifies is returned.
     */
    private List<Article2> buildListItems(RecommendResponse recommendResponse) {
        loadConfig.copyFrom(recommendResponse.pager);
        List<Article2> articles = recommendResponse.articles;
        for (Article2 article : articles) {
            article.layoutType = ItemLayoutResolver.layoutForType(article.type);
        }
        return articles;
    }

    /**
     * Stores the changed article under "key_article" with the reload flag; a later event replaces
     * an earlier pending article. It is applied immediately only when canShowToast() is true,
     * otherwise at the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticle(FeedItemWrapper wrapper) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putParcelable("key_article", wrapper.item);
            arguments.putBoolean("snow_reload", true);
            if (canShowToast()) {
                checkReload();
            }
        }
    }

    // Applies a pending article update stored in the arguments to the listed items
    protected void checkReload() {
        Bundle arguments = getArguments();
        if (arguments != null && arguments.getBoolean("snow_reload", false)) {
            Article2 article = arguments.getParcelable("key_article");
            // The flag is cleared before the update is applied, so each stored article is applied
            // at most once.
            arguments.putBoolean("snow_reload", false);
            if (article != null) {
                LinkedList<Article2> items = getAdapter().getItems();
                boolean needRefresh = false;
                for (Article2 item : items) {
                    // Friend cards hold users rather than an author: each friend whose uid matches
                    // the article's author gets the article's follow state.
                    if (item.layoutType == R.layout.item_user_recommend_list) {
                        ArrayList<User> friends = item.friends;
                        if (friends != null) {
                            for (int i = 0; i < friends.size(); i++) {
                                User friend = friends.get(i);
                                if (friend.uid == article.authorId) {
                                    if (friend.followed != article.followedAuthor) {
                                        friend.followed = article.followedAuthor;
                                        needRefresh = true;
                                    }
                                }
                            }
                        }
                    } else {
                        // All other items carry their own author, so the follow state is copied
                        // wherever the author id matches.
                        if (item.authorId == article.authorId) {
                            if (item.followedAuthor != article.followedAuthor) {
                                item.followedAuthor = article.followedAuthor;
                                needRefresh = true;
                            }
                        }
                    }
                }
                // Follow changes can touch many rows, so they share one full refresh, issued only
                // when some value actually changed.
                if (needRefresh) {
                    getAdapter().notifyDataSetChanged();
                }
                // Like state and counts go to items with the same article id; the index loop
                // supplies the position each notifyItemChanged call needs.
                for (int i = 0; i < items.size(); i++) {
                    Article2 item = items.get(i);
                    if (item.articleId == article.articleId) {
                        item.liked = article.liked;
                        item.likeCount = article.likeCount;
                        item.remarkCount = article.remarkCount;
                        getAdapter().notifyItemChanged(i);
                    }
                }
                arguments.putBoolean("snow_reload", false);
            }
        }
    }

}
