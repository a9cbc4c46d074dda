/*
 * Builds a mixed recommendation list. RecommendAdapter reads each row's layoutType from the shared
 * articles list and uses that layout id as the view type to pick one of several holder classes.
 * Each holder's bind then reads the article at its adapter position. The adapter reaches
 * recyclerView, articles and fragment through its presenter field, so that field and the list must
 * be set before the first layout pass. Row clicks are throttled to one per second and open detail
 * screens through intents, and a follow callback marks every article by the same author as
 * followed and rebinds the whole list.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snow.widget.LoopViewPager;
import com.elmetra.snow.widget.PageIndicator;
import com.elmetra.snow.widget.SquareImageView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snow.widget.TriangleLabelView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.Banner;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.adapter.UserRecommendAdapter;
import com.elmetra.snowx.ui.course.TopicArticleActivity;
import com.elmetra.snowx.ui.fragment.DiscoverFragment;
import com.elmetra.snowx.ui.fragment.RecommendFragment;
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

public class RecommendPresenter {

    RecyclerView recyclerView;

    /**
     * Backing data for the adapter: its size is the row count, each element's layoutType is that
     * row's view type, and holders index it by adapter position. Because it is a LinkedList, each
     * get(position) walks the list from the nearer end.
     */
    LinkedList<Article> articles;

    /**
     * Used to start the browser intent, to reach the host activity for shared-element transitions,
     * and, through p(), to find a DiscoverFragment when a hot-live footer is tapped.
     */
    RecommendFragment fragment;

    /**
     * Subscribes to clicks on the whole row. throttleFirst passes the first tap and drops the rest
     * for 1000 ms, so taps at 0, 400 and 1200 ms open the browser twice, at 0 and at 1200. The
     * intent is resolved by its action string and carries an argument object built from the
     * article's id and title.
     */
    private void bindDetailClick(BaseViewHolder viewHolder, Article articleDetail) {
        RxView.clicks(viewHolder.itemView)
                .throttleFirst(1_000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        fragment.startActivity(new Intent("com.elmetra.snowx.ACTION_BROWSER")
                                .putExtra("snow_x_data", ArticleArgs.of(articleDetail.articleId, articleDetail.title)));
                    }
                });
    }


    /**
     * A non-static inner class, but the shown code reads data only through its own presenter
     * field; a null presenter makes getItemCount, getItemViewType and the binds that read articles
     * fail.
     */
    public class RecommendAdapter extends BaseRecyclerAdapter {

        RecommendPresenter presenter;

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder vh;
            Context ctx = parent.getContext();
            // The view type is a layout resource id, so the cases compare against layout ids. An
            // article whose layoutType is item_topic gets a TopicHolder, and any id not listed
            // here falls to FooterHolder.
            switch (viewType) {
                case R.layout.item_banner:
                    vh = new BannerHolder(ctx, viewType, parent);
                    break;
                case R.layout.item_normal_header:
                    vh = new HeaderHolder(ctx, viewType, parent);
                    break;
                case R.layout.item_live_item:
                    vh = new HotLiveHolder(ctx, viewType, parent);
                    break;
                case R.layout.item_topic:
                    vh = new TopicHolder(ctx, viewType, parent);
                    break;
                case R.layout.item_top_recommended:
                    vh = new TopRecommendHolder(ctx, viewType, parent);
                    break;
                case R.layout.item_user_recommend_list:
                    vh = new UserRecommendHolder(ctx, viewType, parent);
                    break;
                case R.layout.item_video_play:
                    vh = new VideoHolder(ctx, viewType, parent);
                    break;
                case R.layout.item_photo_wall:
                    vh = new PhotoWallHolder(ctx, viewType, parent);
                    break;
                default:
                    vh = new FooterHolder(ctx, viewType, parent);
            }
            return vh;
        }

        @Override
        protected RecyclerView.ViewHolder createDefaultViewHolder(int viewType) {
            return presenter.recyclerView.findViewHolderForAdapterPosition(viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // This value is what onCreateViewHolder switches on, so each article's layoutType must
            // be one of the listed layout ids or the row becomes a footer.
            return presenter.articles.get(position).layoutType;
        }

        @Override
        public int getItemCount() {
            return presenter.articles.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // All per-row work lives in each holder's bind, which looks up its own data by
            // position.
            holder.bind(position);
        }

        /**
         * Shows a looping pager of four banner images with a page indicator; the row's article
         * data is not read.
         */
        class BannerHolder extends BaseViewHolder {

            @BindView(R.id.view_pager)
            LoopViewPager viewPager;

            @BindView(R.id.indicator)
            PageIndicator indicator;

            public BannerHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {
                // Attaching the adapter on every bind makes the pager drop its old pages and build
                // new ones each time the row is rebound.
                viewPager.setAdapter(pagerAdapter);

                // Consumes only the initial down event
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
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

            /**
             * Each BannerHolder gets its own adapter instance, created during construction once
             * the BaseViewHolder constructor returns, so it is in place before bind can run; its
             * page count is fixed at 4.
             */
            private PagerAdapter pagerAdapter = new PagerAdapter() {

                @Override
                public int getCount() {
                    return 4;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // The page is inflated without attaching and then added explicitly below,
                    // because PagerAdapter requires instantiateItem to add the page to the
                    // container and return a key for it.
                    ViewGroup view = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_ad, container, false);
                    ImageView imgAd = (ImageView) view.findViewById(R.id.img_ad);
                    // The Banner object only carries the URL. When bannerUrl() returns null, no
                    // image is loaded into the view.
                    final Banner banner = new Banner();
                    banner.imageUrl = ImageUrls.bannerUrl();
                    if (banner.imageUrl != null)
                        ImageLoader.getInstance().load(imgAd, banner.imageUrl);
                    container.addView(view);
                    // The page view itself serves as the key, which is why isViewFromObject
                    // compares by identity and destroyItem casts the key back to a View.
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

            };
        }

        /**
         * Section heading row whose title and divider depend only on the adapter position, not on
         * the article.
         */
        class HeaderHolder extends BaseViewHolder {

            @BindView(R.id.header_title)
            TextView header_title;

            @BindView(R.id.header_divider)
            View header_space;

            public HeaderHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {
                // Opaque colour (alpha FF), applied to the divider on every bind.
                header_space.setBackgroundColor(0xFFF3F5FB);
                // The divider is hidden only at position 1; a header at 5 or at any other position
                // shows it.
                header_space.setVisibility(position == 1 ? View.GONE : View.VISIBLE);

                // The default title is set first and replaced only at position 5, so a recycled
                // holder never keeps the position-5 title at another position.
                header_title.setText("直播预告");
                if (position == 5) {
                    header_title.setText("热门话题");
                }

            }
        }

        /**
         * Fills a two-card row with random icons, audience counts and status icons, and with fixed
         * title, topic and location text; the article at this position is not read.
         */
        class HotLiveHolder extends BaseViewHolder {

            @BindView(R.id.l_icon)
            SquareImageView left_icon;

            @BindView(R.id.l_status)
            ImageView left_status;

            @BindView(R.id.l_audience)
            TextView left_audience;

            @BindView(R.id.l_title)
            TextView left_title;

            @BindView(R.id.l_topic)
            TextView left_topic;

            @BindView(R.id.l_location)
            TextView left_location;


            @BindView(R.id.right_icon)
            SquareImageView right_icon;

            @BindView(R.id.r_status)
            ImageView right_status;

            @BindView(R.id.r_audience)
            TextView right_audience;

            @BindView(R.id.r_title)
            TextView right_title;

            @BindView(R.id.r_topic)
            TextView right_topic;

            @BindView(R.id.r_location)
            TextView right_location;


            public HotLiveHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {

                ImageLoader.getInstance().load(left_icon, ImageUrls.randomUrl(), 12);
                // nextInt(3999) yields 0 to 3998, and the suffix is joined before String.valueOf,
                // so a draw of 42 shows "42 人"; every bind draws a new number.
                left_audience.setText(String.valueOf(new Random().nextInt(3999) + " 人"));
                left_title.setText("方便大家进度同步");
                left_topic.setText("#设计与开发#");
                left_location.setText("北京市");

                ImageLoader.getInstance().load(right_icon, ImageUrls.randomUrl(), 12);
                right_audience.setText(String.valueOf(new Random().nextInt(3999) + " 人"));
                right_title.setText("方便大家进度同步");
                right_topic.setText("#设计与开发#");
                right_location.setText("北京市");

                // Each card's status icon is an independent coin flip between the replay and live
                // drawables.
                left_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
                right_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);

                // The click handler only logs, and the position it logs is the one captured at
                // this bind.
                RxView.clicks(itemView)
                        .throttleFirst(1_000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Logger.e(String.format("点击 %d item", position));
                            }
                        });
            }
        }

        /**
         * Only the icon is filled, with a random image; title and topic are not written here.
         */
        class TopicHolder extends BaseViewHolder {

            @BindView(R.id.icon)
            ImageView icon;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.topic)
            TextView topic;


            public TopicHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {
                ImageLoader.getInstance().load(icon, ImageUrls.randomUrl(), 12);
            }
        }

        /**
         * Shows the article at this position: its title, its summary, an image loaded from its
         * avatars value and its subTitle on the corner label. Tapping the row opens the browser
         * through bindDetailClick.
         */
        class TopRecommendHolder extends BaseViewHolder {

            @BindView(R.id.tag_label)
            TriangleLabelView tag_label;


            @BindView(R.id.iv_item_top_recommmended_image)
            ImageView mImageRecommendImage;

            @BindView(R.id.tv_item_top_recommmended_title)
            TextView mTextRecommendTitle;

            @BindView(R.id.tv_item_top_recommmended_text)
            TextView mTextRecommendText;

            public TopRecommendHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {
                Article articleDetail = presenter.articles.get(position);
                mTextRecommendTitle.setText(articleDetail.title);
                mTextRecommendText.setText(articleDetail.summary);
                ImageLoader.getInstance().load(mImageRecommendImage, articleDetail.avatars);
                tag_label.setPrimaryText(articleDetail.subTitle);
                presenter.bindDetailClick(this, articleDetail);
            }
        }

        /**
         * Hosts a horizontal nested list. Every bind creates a new layout manager and a new
         * UserRecommendAdapter over the same articles list object that the outer adapter reads.
         */
        class UserRecommendHolder extends BaseViewHolder {

            @BindView(R.id.recycler)
            RecyclerView recyclerView;

            @BindView(R.id.header)
            TextView header;

            public UserRecommendHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {
                Context context = itemView.getContext();
                LinearLayoutManager manager = new LinearLayoutManager(context);
                // Horizontal orientation lays the nested items out side by side and scrolls them
                // sideways.
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(new UserRecommendAdapter(itemView.getContext(), recyclerView, presenter.articles));
                ViewHelper.disableEdgeEffects(recyclerView);
            }
        }

        /**
         * Link row under a section; it is hidden unless there is an earlier article to tie it to.
         */
        class FooterHolder extends BaseViewHolder {

            @BindView(R.id.footer_title)
            TextView footer_title;

            public FooterHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {

                // The footer belongs to the item right before it
                Article fa = null;
                // Positions 0 and 1 leave fa null, so a footer there is hidden. A footer at
                // position 4 ties to the article at 3, and a null element at position - 1 also
                // hides it.
                if (position > 1) {
                    fa = presenter.articles.get(position - 1);
                }

                if (fa == null) {
                    itemView.setVisibility(View.GONE);
                    // Returning here skips the click subscription, so a hidden footer gets no new
                    // click handler from this bind.
                    return;
                }
                else {
                    // Visibility is reset on each bind because a recycled holder may have been
                    // hidden for an earlier position.
                    itemView.setVisibility(View.VISIBLE);
                    // The label ends with the adapter position; at position 4 it is the prefix
                    // followed by 4.
                    footer_title.setText("查看更多" + position);
                }

                // Copied into a final local so the anonymous click handler can capture it, since
                // fa is assigned twice above and is not effectively final.
                final Article footerArticle = fa;
                RxView.clicks(footer_title).throttleFirst(1_000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {

                                // The constant comes first in equals, so a null type simply fails
                                // the test.
                                if ("hot_live".equals(footerArticle.type)) {
                                    // The tab switch happens only when p() returns a
                                    // DiscoverFragment; any other result, including null, falls
                                    // through to the log.
                                    Fragment fragment = presenter.fragment.p();
                                    if (fragment instanceof DiscoverFragment) {
                                        ((DiscoverFragment) fragment).selectTab("直播");
                                    }
                                }

                                Logger.e(String.format("点击 %d item,total size: %d" , position, presenter.articles.size()));
                            }
                        });
            }
        }

        /**
         * Plays an inline video for the article. Playback starts in onAttached and stops in
         * onDetached, so the video runs only between those two calls.
         */
        class VideoHolder extends BaseViewHolder {

            @Override
            public void onAttached(View view, int position) {
                Logger.e(position);
                live_video.start();
            }

            @Override
            public void onDetached(View view, int position) {
                Logger.e(position);
                live_video.stop();
            }

            @BindView(R.id.live_video)
            VideoView live_video;

            @BindView(R.id.icon)
            ImageView icon;

            @BindView(R.id.follow)
            ImageView follow;

            @BindView(R.id.name)
            TextView name;

            @BindView(R.id.time)
            TextView time;

            @BindView(R.id.content)
            TextView content;

            @BindView(R.id.likes)
            TextView likes;

            @BindView(R.id.comments)
            TextView comments;

            @BindView(R.id.share)
            View share;

            public VideoHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {

                final Article article = presenter.articles.get(position);
                // The thumbnail view inside the player gets the article cover; setUp then receives
                // the video URL and the subTitle along with the value 1.
                ImageLoader.getInstance().load(live_video.thumbImageView, article.cover);
                live_video.setUp(article.videoUrl, 1, article.subTitle);

                name.setText(article.autherName);
                time.setText(article.time);
                content.setText(article.summary);

                // The endpoint is chosen from the current liked flag: a liked article sends
                // tutorial/cancel_like and an unliked one sends tutorial/like.
                likeArticle(article.articleId, likes, article, article.liked ? "tutorial/cancel_like" : "tutorial/like");

                // The icon reflects followedAuther as it stood when this row was bound.
                follow.setImageResource(article.followedAuther ? R.drawable.icon_followed : R.drawable.icon_follow);
                followAuthor(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onFollowed(BaseBean response) {
                        // Marks every article by this author, not just this one, comparing
                        // autherId with ==. notifyDataSetChanged then rebinds all rows, so video
                        // rows redraw their follow icon from the updated flag.
                        for (Article item : presenter.articles) {
                            if (item.autherId == article.autherId) {
                                item.followed = true;
                                item.followedAuther = true;
                            }
                        }

                        notifyDataSetChanged();
                    }
                });

                loadAvatar(icon, article.avatars, article.autherId);

                // A throttled tap on the row opens VideoDetailActivity with the whole article
                // under the snow_video_path key. The comments tap below opens the same screen with
                // is_show_keyboard set to true.
                RxView.clicks(itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                        .putExtra("snow_video_path", article));
                            }
                        });

                RxView.clicks(comments)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                        .putExtra("snow_video_path", article)
                                        .putExtra("is_show_keyboard", true));
                            }
                        });
            }
        }

        /**
         * Photo post row showing the author, text and counts, an optional tag group and an
         * optional photo grid; taps open detail screens or a photo browser.
         */
        class PhotoWallHolder extends BaseViewHolder {

            @BindView(R.id.photo_wall)
            PhotoLayout photo_wall;

            @BindView(R.id.icon)
            ImageView icon;

            @BindView(R.id.follow)
            ImageView follow;

            @BindView(R.id.name)
            TextView name;

            @BindView(R.id.time)
            TextView time;

            @BindView(R.id.content)
            TextView content;

            @BindView(R.id.likes)
            TextView likes;

            @BindView(R.id.comments)
            TextView comments;

            @BindView(R.id.share)
            View share;

            @BindView(R.id.tags)
            TagGroup tags;

            public PhotoWallHolder(Context ctx, int viewType, ViewGroup parent) {
                super(ctx, viewType, parent);
            }

            @Override
            public void bind(int position) {
                final Article article = presenter.articles.get(position);
                likes.setText(String.valueOf(article.likeCount));
                comments.setText(String.valueOf(article.remarkCount));
                // String.valueOf on a null String gives the text "null", so a missing name or
                // summary displays that word, while the time line maps null or empty to "".
                name.setText(String.valueOf(article.autherName));
                time.setText(String.valueOf(TextUtils.isEmpty(article.time) ? "" : article.time));
                content.setText(String.valueOf(article.summary));
                final List<LiveTag> tagViews = article.tagViews;
                // A null tag list hides the group; an empty but non-null list shows it with no
                // tags.
                if (tagViews != null) {
                    this.tags.setVisibility(View.VISIBLE);
                    // This local list shadows the tags field, which is why the field is reached as
                    // this.tags around it.
                    List<String> tags = new ArrayList<>();
                    for (int i = 0; i < tagViews.size(); i++) {
                        // The shown text is each LiveTag's toString(), while the click lookup
                        // below compares tag.name, so a click finds its tag only if those two
                        // strings agree.
                        tags.add(tagViews.get(i).toString());
                    }
                    this.tags.setTags(tags.toArray(new String[tags.size()]));

                    this.tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String s) {
                            // Last tag whose name matches the clicked text
                            LiveTag currentTopic = null;
                            for (LiveTag tag : tagViews) {
                                if (tag.name.equals(s)) {
                                    currentTopic = tag;
                                }
                            }
                            // If no tag name equals the clicked text, currentTopic stays null and
                            // null is sent as the topic extra.
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), TopicArticleActivity.class)
                                    .putExtra(TopicArticleActivity.EXTRA_TOPIC, currentTopic));
                        }
                    });

                } else {
                    this.tags.setVisibility(View.GONE);
                }

                List<ImageBean> images = article.imageViews;
                if (images != null) {
                    photo_wall.setVisibility(View.VISIBLE);
                    // Two parallel lists are built from the same images in the same order: Photo
                    // items size the layout and PhotoItem items go to the browser. Both use the
                    // normal URL as path and thumbnail, so index i in one list matches index i in
                    // the other.
                    final ArrayList<Photo> rawItems = new ArrayList<>();
                    final ArrayList<PhotoItem> photoItems = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        ImageBean ib = images.get(i);
                        PhotoItem photoItem = new PhotoItem();
                        photoItem.path = ib.normal;
                        photoItem.thumbPath = ib.normal;
                        photoItems.add(photoItem);

                        Photo rawItem = new Photo();
                        rawItem.path = ib.normal;
                        rawItem.thumbPath = ib.normal;
                        rawItems.add(rawItem);
                    }

                    photo_wall.setSize(rawItems);
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<ImageView> group, PhotoItem current) {
                            Intent photoIntent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            photoIntent.putParcelableArrayListExtra("vesta_photo", photoItems);
                            photoIntent.putExtra("vesta_position", current);
                            // The shared element is the image at current.index within the tapped
                            // group, so that index must fall inside group; the transition starts
                            // from the fragment's activity.
                            TransitionHelper.with(presenter.fragment.getActivity()).addSharedElement(group.get(current.index), "vesta_image").start(photoIntent);
                        }
                    });
                } else {
                    photo_wall.setVisibility(View.GONE);
                }

                // A throttled tap on the row opens PhotoDetailActivity with the article under
                // photo_detail; the comments tap below adds is_show_keyboard set to true.
                RxView.clicks(itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                .putExtra("photo_detail", article));
                            }
                        });

                RxView.clicks(comments)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                        .putExtra("photo_detail", article)
                                        .putExtra("is_show_keyboard", true));
                            }
                        });

                // The same like toggle as in the video row, but against the find/ endpoints.
                likeArticle(article.articleId, likes, article, article.liked ? "find/cancel_like" : "find/like");

                followAuthor(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onFollowed(BaseBean response) {
                        // As in the video row, every article sharing this autherId is marked
                        // followed before all rows rebind.
                        for (Article item : presenter.articles) {
                            if (item.autherId == article.autherId) {
                                item.followed = true;
                                item.followedAuther = true;
                            }
                        }

                        notifyDataSetChanged();
                    }
                });

                loadAvatar(icon, article.avatars, article.autherId);
            }
        }

        class FeedListHolder extends BaseViewHolder{
            @BindView(R.id.iv_item_skating_feed_head_image)
            ImageView mImageFeedListHeadImage;

            @BindView(R.id.iv_item_skating_feed_photo)
            ImageView mImageFeedListPhoto;

            @BindView(R.id.follow)
            ImageButton mImageBtnFeedListFollow;

            @BindView(R.id.ll_moments_like)
            LinearLayout mLinearLayoutLike;

            @BindView(R.id.ll_moments_comment)
            LinearLayout mLinearLayoutComment;

            @BindView(R.id.iv_moments_share)
            ImageButton mImageBtnShare;

            protected FeedListHolder() {
                super(null);
            }

            @Override
            public void bind(int position) {
                // Both the head image and the photo are filled with random images on each bind; no
                // article data is read.
                ImageLoader.getInstance().load(mImageFeedListHeadImage, ImageUrls.randomUrl(), 12);
                ImageLoader.getInstance().load(mImageFeedListPhoto, ImageUrls.randomUrl(), 12);
                RxView.clicks(mImageBtnFeedListFollow)
                        .throttleFirst(1_000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                            }
                        });

                RxView.clicks(mLinearLayoutLike)
                        .throttleFirst(1_000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                            }
                        });

                RxView.clicks(mLinearLayoutComment)
                        .throttleFirst(1_000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                            }
                        });
            }
        }
    }



}
