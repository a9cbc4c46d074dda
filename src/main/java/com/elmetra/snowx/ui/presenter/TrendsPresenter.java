/*
 * Drives a feed list. An outer object holds the fragment, the RecyclerView and a LinkedList of
 * Article items, and the inner adapter turns each item into a row. Each article's layoutType is
 * returned as the view type and also serves as the layout id that createHolder switches on to pick
 * a holder class. The top-recommendation, photo-wall and video holders read the article at their
 * own position from the shared list, and clicks are wired through RxView with a one-second
 * throttleFirst, so repeated taps within a second count once. Following an author updates every
 * loaded article by that author before the list is refreshed.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snow.widget.PageIndicator;
import com.elmetra.snow.widget.SquareImageView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snow.widget.TriangleLabelView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.Banner;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.adapter.UserRecommendAdapter;
import com.elmetra.snowx.ui.course.TopicArticleActivity;
import com.elmetra.snowx.ui.fragment.DiscoverFragment;
import com.elmetra.snowx.ui.video.PhotoDetailActivity;
import com.elmetra.snowx.ui.video.VideoDetailActivity;
import com.elmetra.snowx.widget.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.ArticleArgs;
import android.support.v4.view.PagerAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import unnamed.FollowCallback;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.Logger;
import unnamed.PhotoItem;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.LiveTag;
import unnamed.TransitionHelper;

/**
 * State that holders reach through the adapter's presenter field: the hosting fragment, used to
 * start activities and to find the parent fragment; the list view, used for position lookups; and
 * the articles.
 */
public class TrendsPresenter {

    BaseFragment fragment;
    RecyclerView recyclerView;
    /**
     * Indexed by adapter position. Because it is a LinkedList, each get(position) walks the list
     * from its nearer end.
     */
    LinkedList<Article> articles;

    public class TrendsAdapter extends BaseRecyclerAdapter {
        /**
         * All list access goes through this reference, so it must point to a presenter whose
         * articles and recyclerView are set before the adapter is used.
         */
        TrendsPresenter presenter;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * Looks up the holder currently shown at an adapter position; RecyclerView returns null
         * when that position has no laid-out holder.
         */
        @Override
        protected RecyclerView.ViewHolder createPositionHolder(int position) {
            return presenter.recyclerView.findViewHolderForAdapterPosition(position);
        }

        /**
         * Maps a layout resource id, used as the view type, to its holder. For example, a type
         * equal to R.layout.item_banner yields a BannerHolder, and the view type is passed on to
         * the holder's constructor.
         */
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            switch (viewType) {
                case R.layout.item_normal_header:
                    return new HeaderHolder(context, viewType, parent);
                case R.layout.item_top_recommended:
                    return new TopRecommendHolder(context, viewType, parent);
                case R.layout.item_photo_wall:
                    return new PhotoWallHolder(context, viewType, parent);
                case R.layout.item_topic:
                    return new TopicHolder(context, viewType, parent);
                case R.layout.item_banner:
                    return new BannerHolder(context, viewType, parent);
                case R.layout.item_video_play:
                    return new VideoHolder(context, viewType, parent);
                case R.layout.item_live_item:
                    return new HotLiveHolder(context, viewType, parent);
                // The default also catches every unknown type, so a wrong layoutType shows up as a
                // footer row rather than as an error.
                default:
                    return new FooterHolder(context, viewType, parent);
            }
        }

        /**
         * The view type is the article's layoutType, so it must be one of the layout ids above for
         * the intended holder to be built.
         */
        @Override
        public int getItemViewType(int position) {
            return presenter.articles.get(position).layoutType;
        }

        @Override
        public int getItemCount() {
            return presenter.articles.size();
        }

        /**
         * Binding is left entirely to each holder's bind(position).
         */
        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * Section header row; its content depends only on position.
         */
        class HeaderHolder extends BaseViewHolder {
            @BindView(R.id.header_divider) View header_space;
            @BindView(R.id.header_title) TextView header_title;

            public HeaderHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(int position) {
                header_space.setBackgroundColor(0xFFF3F5FB);
                // Example: at position 1 the divider is hidden, and at any other position, such as
                // 5, it is shown.
                header_space.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
                // The first fixed title is set on every bind and only position 5 replaces it, so a
                // recycled holder never keeps the second title at another position.
                header_title.setText("直播预告");
                if (position == 5) {
                    header_title.setText("热门话题");
                }
            }
        }

        /**
         * Footer row whose look and click action depend on the article just before it.
         */
        class FooterHolder extends BaseViewHolder {
            @BindView(R.id.footer_title) TextView footer_title;

            public FooterHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(final int position) {
                // Positions 0 and 1 get no article and hide the row. Position 4, for example,
                // reads the article at index 3 and shows the fixed label followed by 4.
                final Article clicked = position > 1 ? presenter.articles.get(position - 1) : null;
                if (clicked == null) {
                    itemView.setVisibility(View.GONE);
                } else {
                    // Visibility is reset here because a recycled holder may have been hidden by
                    // an earlier bind.
                    itemView.setVisibility(View.VISIBLE);
                    footer_title.setText("查看更多" + position);
                    RxView.clicks(footer_title).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The click switches the parent's tab only when the preceding
                            // article's type is hot_live and the parent fragment is a
                            // DiscoverFragment; in every other case it just logs.
                            if ("hot_live".equals(clicked.type)) {
                                Fragment parent = presenter.fragment.getParentFragment();
                                if (parent instanceof DiscoverFragment) {
                                    ((DiscoverFragment) parent).selectTab("直播");
                                }
                            }
                            Logger.e(String.format("点击 %d item,total size: %d", position, presenter.articles.size()));
                        }
                    });
                }
            }
        }


        /**
         * Row with two live cards, left and right, filled the same way from fixed text and random
         * values; no article data is read.
         */
        class HotLiveHolder extends BaseViewHolder {

            @BindView(R.id.l_icon) SquareImageView left_icon;
            @BindView(R.id.right_icon) SquareImageView right_icon;
            @BindView(R.id.l_status) ImageView left_status;
            @BindView(R.id.r_status) ImageView right_status;
            @BindView(R.id.l_audience) TextView left_audience;
            @BindView(R.id.r_audience) TextView right_audience;
            @BindView(R.id.l_title) TextView left_title;
            @BindView(R.id.r_title) TextView right_title;
            @BindView(R.id.l_topic) TextView left_topic;
            @BindView(R.id.r_topic) TextView right_topic;
            @BindView(R.id.l_location) TextView left_location;
            @BindView(R.id.r_location) TextView right_location;

            public HotLiveHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(final int position) {

                // Both card icons load as rounded images with radius 12 from ImageUrls.iconUrl().
                ImageLoader.getInstance().loadRoundedImage(left_icon, ImageUrls.iconUrl(), 12);
                // nextInt(3999) gives 0 to 3998, so the audience number ranges over those values,
                // followed by a space and a fixed suffix, and it changes on each rebind.
                left_audience.setText(String.valueOf(new Random().nextInt(3999) + " " + "人"));
                left_title.setText("方便大家进度同步");
                left_topic.setText("#设计与开发#");
                left_location.setText("北京市");

                ImageLoader.getInstance().loadRoundedImage(right_icon, ImageUrls.iconUrl(), 12);
                right_audience.setText(String.valueOf(new Random().nextInt(3999) + " " + "人"));
                right_title.setText("方便大家进度同步");
                right_topic.setText("#设计与开发#");
                right_location.setText("北京市");

                // Each card picks the replay icon or the live icon at random, independently, on
                // every bind.
                left_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
                right_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);

                // Tapping the row only logs its position.
                RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Logger.e(String.format("点击 %d item", position));
                    }
                });
            }
        }

        /**
         * Banner row: a pager over four ad pages, plus a page indicator.
         */
        class BannerHolder extends BaseViewHolder {
            @BindView(R.id.view_pager) LoopViewPager viewPager;
            @BindView(R.id.indicator) PageIndicator indicator;

            /**
             * One adapter per holder, reused across binds; it always reports four pages.
             */
            private PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return 4;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Each page is inflated without attaching it and is then added by hand below,
                    // because a PagerAdapter must put its own page into the container.
                    ViewGroup r = (ViewGroup) LayoutInflater.from(container.getContext()
                    ).inflate(R.layout.item_banner_ad, container, false);

                    ImageView img_ad = (ImageView) r.findViewById(R.id.img_ad);
                    // A fresh Banner is made per page only to carry the URL from
                    // ImageUrls.bannerUrl(); the image loads only when that URL is non-null.
                    Banner banner = new Banner();
                    banner.imageUrl = ImageUrls.bannerUrl();
                    if (banner.imageUrl != null) {
                        ImageLoader.getInstance().load(img_ad, banner.imageUrl);
                    }
                    container.addView(r);
                    // The page view itself is returned as the key object, which is why
                    // isViewFromObject compares by identity and destroyItem removes it directly.
                    return r;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            };

            public BannerHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(int position) {
                // The adapter is set before the indicator is attached, so the pager already has
                // its pages when setViewPager runs.
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Consuming ACTION_DOWN means an enabled pager's own onTouchEvent never
                        // sees the down event; every other action returns false and reaches the
                        // pager as usual.
                        switch (event.getActionMasked()) {
                            case MotionEvent.ACTION_DOWN:
                                return true;
                        }
                        return false;
                    }
                });
                ViewHelper.disableEdgeEffects(viewPager);
                indicator.setViewPager(viewPager);
            }
        }

        /**
         * Topic row; bind only loads a rounded icon with radius 12 and ignores position.
         */
        class TopicHolder extends BaseViewHolder {
            @BindView(R.id.icon) ImageView icon;
            @BindView(R.id.title) TextView title;
            @BindView(R.id.topic) TextView topic;

            public TopicHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(int position) {
                ImageLoader.getInstance().loadRoundedImage(icon, ImageUrls.iconUrl(), 12);
            }
        }

        /**
         * Row hosting a nested horizontal RecyclerView fed by UserRecommendAdapter.
         */
        class UserRecommendHolder extends BaseViewHolder {

            @BindView(R.id.header) TextView header;
            TrendsAdapter adapter;
            @BindView(R.id.recycler) RecyclerView recyclerView;

            protected UserRecommendHolder() {
                super(null);
            }

            @Override
            public void bind(int position) {
                Context context = itemView.getContext();
                // A new horizontal LinearLayoutManager and a new adapter are made on every bind,
                // replacing whatever the nested list had before.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                // The nested adapter receives the presenter's own articles list object, reached
                // through this holder's adapter field.
                recyclerView.setAdapter(new UserRecommendAdapter(itemView.getContext(), recyclerView, adapter.presenter.articles));
                ViewHelper.disableEdgeEffects(recyclerView);
            }
        }


        /**
         * Recommendation card for the article at its position.
         */
        class TopRecommendHolder extends BaseViewHolder {
            @BindView(R.id.iv_item_top_recommmended_image) ImageView mImageRecommendImage;
            @BindView(R.id.tv_item_top_recommmended_title) TextView mTextRecommendTitle;
            @BindView(R.id.tv_item_top_recommmended_text) TextView mTextRecommendText;
            @BindView(R.id.tag_label) TriangleLabelView tag_label;

            public TopRecommendHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(int position) {
                Article article = presenter.articles.get(position);
                mTextRecommendTitle.setText(article.title);
                mTextRecommendText.setText(article.summary);
                // The card image is loaded from article.avatars.
                ImageLoader.getInstance().load(mImageRecommendImage, article.avatars);
                tag_label.setPrimaryText(article.subTitle);
                // Tapping the whole item opens the article through bindArticleClick.
                presenter.bindArticleClick(this, article);
            }
        }

        /**
         * Post with an author row, a photo grid and tags, built from the article at its position.
         */
        class PhotoWallHolder extends BaseViewHolder {
            @BindView(R.id.photo_wall) PhotoLayout photo_wall;
            //头像
            @BindView(R.id.icon) ImageView icon;
            //关注
            @BindView(R.id.follow) ImageView follow;
            //名字
            @BindView(R.id.name) TextView name;
            //时间
            @BindView(R.id.time) TextView time;
            //描述
            @BindView(R.id.content) TextView content;
            @BindView(R.id.likes) TextView likes;
            @BindView(R.id.comments) TextView comments;
            @BindView(R.id.share) View share;
            @BindView(R.id.tags) TagGroup tags;

            public PhotoWallHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(int position) {
                final Article article = presenter.articles.get(position);
                comments.setText(String.valueOf(article.remarkCount));
                //设置名字
                name.setText(String.valueOf(article.autherName));
                //设置日期
                time.setText((TextUtils.isEmpty(article.time)) ? "" : article.time);
                //设置内容
                content.setText(String.valueOf(article.summary));
                // Tag labels come from each LiveTag's toString(), while a click matches the tapped
                // text against t.name. When there is no tags list, the group is hidden.
                final List<LiveTag> tagViews = article.tagViews;
                if (tagViews != null) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < tagViews.size(); i++) {
                        strings.add(tagViews.get(i).toString());
                    }
                    // Visibility is set on both branches because a recycled row may carry the
                    // other state.
                    tags.setVisibility(View.VISIBLE);
                    tags.setTags(strings.toArray(new String[strings.size()]));

                    tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tagText) {
                            // the last tag whose name matches wins
                            LiveTag tag = null;
                            for (LiveTag t : tagViews) {
                                if (t.name.equals(tagText)) {
                                    tag = t;
                                }
                            }
                            // If no tag's name equals the tapped text, tag stays null and the
                            // activity is started with a null topic extra.
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), TopicArticleActivity.class)
                                    .putExtra(TopicArticleActivity.EXTRA_TOPIC, tag));
                        }
                    });
                } else {
                    tags.setVisibility(View.GONE);
                }
                // Like and follow states are set from the article on every bind, so a recycled row
                // never shows a previous post's state.
                likes.setSelected(article.liked);
                follow.setImageResource(article.followedAuther ? R.drawable.icon_followed
                        : R.drawable.icon_follow);
                final List<ImageBean> imageViews = article.imageViews;
                // Each ImageBean's normal URL serves as both the full path and the thumbnail path,
                // in two parallel lists: the Photo objects size the grid and the PhotoItem objects
                // go to the photo browser.
                if (imageViews != null) {
                    final ArrayList<Photo> ps = new ArrayList<>();
                    final ArrayList<PhotoItem> photoItems = new ArrayList<>();
                    for (int i = 0; i < imageViews.size(); i++) {
                        ImageBean imageBean = imageViews.get(i);
                        PhotoItem item = new PhotoItem();
                        item.path = imageBean.normal;
                        item.thumbPath = imageBean.normal;
                        photoItems.add(item);

                        Photo photo = new Photo();
                        photo.path = imageBean.normal;
                        photo.thumbPath = imageBean.normal;
                        ps.add(photo);
                    }
                    photo_wall.setVisibility(View.VISIBLE);
                    photo_wall.setSize(ps);
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<ImageView> imageViews, PhotoItem clickItem) {
                            // The browser intent carries the whole PhotoItem list plus the clicked
                            // item, and the shared element is the image view at clickItem.position
                            // in the list the grid hands back.
                            Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            intent.putParcelableArrayListExtra("vesta_photo", photoItems);
                            intent.putExtra("vesta_position", clickItem);

                            TransitionHelper.with(presenter.fragment.getActivity())
                                    .addSharedElement(imageViews.get(clickItem.position), "vesta_image")
                                    .startActivity(intent);
                        }
                    });
                } else {
                    photo_wall.setVisibility(View.GONE);
                }
                // Tapping the row opens the detail screen; tapping comments opens the same screen
                // with is_show_keyboard set.
                RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                .putExtra("photo_detail", article));
                    }
                });
                RxView.clicks(comments).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                .putExtra("photo_detail", article)
                                .putExtra("is_show_keyboard", true));
                    }
                });
                RxView.clicks(share).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });
                // The request path depends on the current state: a liked article sends
                // find/cancel_like, and an unliked one sends find/like.
                likeArticle(article.articleId, likes, article, article.liked ? "find/cancel_like" : "find/like");
                followAuthor(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onFollow(BaseBean bean) {
                        // Example: if three loaded articles share autherId 7, following from any
                        // one of them marks all three as followed before notifyChanged is called,
                        // so each row can pick up the new state.
                        for (Article item : presenter.articles) {
                            if (item.autherId == article.autherId) {
                                item.followed = true;
                                item.followedAuther = true;
                            }
                        }
                        TrendsAdapter.this.notifyChanged();
                    }
                });
                loadAvatar(icon, article.avatars, article.autherId);
            }
        }

        /**
         * Video post with the same author row as the photo wall, plus a player that is started and
         * stopped from the holder's visibility callbacks.
         */
        class VideoHolder extends BaseViewHolder {
            // 视频
            @BindView(R.id.live_video) VideoView live_video;
            //头像
            @BindView(R.id.icon) ImageView icon;
            //关注
            @BindView(R.id.follow) ImageView follow;
            //名字
            @BindView(R.id.name) TextView name;
            //时间
            @BindView(R.id.time) TextView time;
            //描述
            @BindView(R.id.content) TextView content;
            @BindView(R.id.likes) TextView likes;
            @BindView(R.id.comments) TextView comments;
            @BindView(R.id.share) View share;

            public VideoHolder(Context context, int viewType, ViewGroup parent) {
                super(context, viewType, parent);
            }

            @Override
            public void bind(int position) {
                final Article article = presenter.articles.get(position);
                //设置视频预览视频
                ImageLoader.getInstance().load(live_video.thumbImageView, article.cover);
                live_video.setUp(article.videoUrl, 1, article.subTitle);
                //设置姓名
                name.setText(article.autherName);
                //设置日期
                time.setText(article.time);
                //设置内容
                content.setText(article.summary);
                // Video posts use tutorial/ paths where the photo wall uses find/; the choice
                // between like and cancel_like follows article.liked.
                likeArticle(article.articleId, likes, article, article.liked ? "tutorial/cancel_like" : "tutorial/like");
                follow.setImageResource(article.followedAuther ? R.drawable.icon_followed
                        : R.drawable.icon_follow);
                // Same author-wide follow update as in the photo wall.
                followAuthor(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onFollow(BaseBean bean) {
                        for (Article item : presenter.articles) {
                            if (item.autherId == article.autherId) {
                                item.followed = true;
                                item.followedAuther = true;
                            }
                        }
                        TrendsAdapter.this.notifyChanged();
                    }
                });

                loadAvatar(icon, article.avatars, article.autherId);

                // Item taps and comment taps both open VideoDetailActivity with the article; the
                // comment tap also asks for the keyboard.
                RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                .putExtra("snow_video_path", article));
                    }
                });
                RxView.clicks(comments).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                .putExtra("snow_video_path", article)
                                .putExtra("is_show_keyboard", true));
                    }
                });
            }

            /**
             * Playback starts here and stops in onHidden; both log the position first.
             */
            @Override
            public void onVisible(View itemView, int position) {
                Logger.e(position);
                live_video.startPlay();
            }

            @Override
            public void onHidden(View itemView, int position) {
                Logger.e(position);
                live_video.stopPlay();
            }
        }
    }

    /**
     * Shared item-click wiring: a tap, throttled to one per second, fires the browser action with
     * the article's id and title packed by ArticleArgs.create, started from the presenter's
     * fragment.
     */
    private void bindArticleClick(BaseViewHolder holder, final Article article) {
        RxView.clicks(holder.itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                Intent intent = new Intent("com.elmetra.snowx.ACTION_BROWSER");
                intent.putExtra("snow_x_data", ArticleArgs.create(article.articleId, article.title));
                fragment.startActivity(intent);
            }
        });
    }
}
