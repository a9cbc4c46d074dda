/*
 * Drives a vertical feed in a RecyclerView from one shared LinkedList of articles. updateArticles
 * replaces or extends that list and notifies the adapter. The inner adapter picks a holder class
 * from each article's layoutType and has it bind by position. Holders that show article data read
 * it from the same list, so the list and the adapter's notifications must change together. Row
 * taps open other screens through intents, likes and follows go through bindLike and bindFollow,
 * and delete sends a network request whose reply removes the matching article on the main thread.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.Banner;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.adapter.UserRecommendAdapter;
import com.elmetra.snowx.ui.course.TopicArticleActivity;
import com.elmetra.snowx.ui.video.PhotoDetailActivity;
import com.elmetra.snowx.ui.video.VideoDetailActivity;
import com.elmetra.snowx.widget.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.ArticleArgs;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import android.support.v4.view.PagerAdapter;
import rx.functions.Action1;
import unnamed.FollowCallback;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.Logger;
import unnamed.PhotoItem;
import rx.Subscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.ToastUtil;
import unnamed.LiveTag;
import unnamed.TransitionHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class MeTrendsPresenter {
    /**
     * The feed list this presenter drives. The constructor gives it a layout manager and the
     * adapter, and the adapter's findViewHolder looks up visible holders in it.
     */
    RecyclerView recyclerView;
    MeTrendAdapter adapter;
    /**
     * Used as the context for the layout manager, and to start the browser, topic and photo
     * browser screens.
     */
    Activity activity;

    /**
     * Creates the adapter before attaching it. Because articles starts empty, the list shows no
     * rows until updateArticles is called.
     */
    public MeTrendsPresenter(Activity activity, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.adapter = new MeTrendAdapter();
        this.activity = activity;
        LinearLayoutManager layout = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(layout);
        this.recyclerView.setAdapter(this.adapter);
        // Edge effects are turned off on the outer list; the banner pager and the nested recommend
        // list do the same in their holders.
        ViewHelper.disableEdgeEffects(recyclerView);
    }

    /**
     * Field initializers run before the constructor body, so this list already exists when the
     * adapter is attached, even though it is declared below the constructor. It is the single
     * source for getItemCount, getItemViewType and every holder that reads article data.
     */
    LinkedList<Article> articles = new LinkedList<>();

    /**
     * Page 0 replaces the whole list and redraws everything; any other page appends and reports
     * only the new range. Example: with 20 articles loaded and a page of 10, the list grows to 30
     * and rows 20 to 29 are reported as inserted. An empty non-zero page reports an insert of 0
     * items, and page 0 with no items leaves an empty feed.
     */
    public void updateArticles(LinkedList<Article> items, int page) {
        if (page == 0) {
            this.articles.clear();
        }
        // Adding at index size() appends at the end, after any articles already loaded.
        this.articles.addAll(this.articles.size(), items);
        if (page == 0) {
            this.adapter.notifyDataSetChanged();
        } else {
            // This is computed after the append, so subtracting the new count gives the index of
            // the first added row: 30 - 10 = 20 in the example above.
            int beginIndex = this.articles.size() - items.size();
            this.adapter.notifyItemRangeInserted(beginIndex, items.size());
        }
    }

    /**
     * Sends a delete for this id and, on a zero result code, removes the row whose article has this
     * id. position is the index captured when the row was bound and is not used for the removal.
     */
    private void deleteArticle(Long id, final int position) {
        // A service is created for each delete. The request runs on the io scheduler and its
        // result is delivered on the main thread, which onNext needs because it changes the list
        // and notifies the adapter.
        ServiceFactory.getInstance().create(FindService.class)
                .delete(id)
                .map(new Func1<ApiResponse<ApiResponse.ApiResult>, ApiResponse.ApiResult>() {
                    @Override
                    public ApiResponse.ApiResult call(ApiResponse<ApiResponse.ApiResult> result) {
                        // Only the inner result moves down the chain; the rest of the outer
                        // response is dropped here.
                        return result.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ApiResponse.ApiResult>() {
                    @Override
                    public void onError(Throwable e) {
                        // A failed request leaves the list untouched. The error is passed along
                        // with a fallback message.
                        ErrorMessages2.getErrorMessage(e, "删除失败！");
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(ApiResponse.ApiResult result) {
                        // A non-zero code removes nothing and shows no message.
                        if (result.code == 0) {
                            ToastUtil.show("删除成功！");
                            // The reply can arrive after the list was reloaded or shifted, so the
                            // row is looked up by id rather than by the bound position.
                            for (int i = 0; i < MeTrendsPresenter.this.articles.size(); i++) {
                                if (id == MeTrendsPresenter.this.articles.get(i).articleId) {
                                    MeTrendsPresenter.this.articles.remove(i);
                                    // A full redraw rebinds every visible row, so the positions
                                    // captured by later rows are refreshed after the shift. break
                                    // stops after the first article with this id.
                                    MeTrendsPresenter.this.adapter.notifyDataSetChanged();
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Listens for taps on the row, dropping repeat taps within one second of an accepted tap. It
     * starts the browser screen through an implicit action, with the article id and title packed
     * into one extra.
     */
    private void openArticle(final BaseViewHolder holder, final Article article) {
        RxView.clicks(holder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void param) {
                        // This is an implicit action, so an activity must declare it. If none
                        // does, startActivity throws ActivityNotFoundException.
                        Intent intent = new Intent("com.elmetra.snowx.ACTION_BROWSER");
                        // Only the id and title travel here, while the video and photo detail
                        // screens receive the whole article.
                        intent.putExtra("snow_x_data", ArticleArgs.create(article.articleId, article.title));
                        activity.startActivity(intent);
                    }
                });
    }

    /**
     * Row types are layout ids: getItemViewType returns the article's layoutType, and createHolder
     * maps that same id back to a holder class, passing the id on as the holder's layout.
     */
    public class MeTrendAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int position) {
            // Returns the holder shown at this adapter position, or null when that position is not
            // laid out, as RecyclerView does for rows off screen.
            return recyclerView.findViewHolderForAdapterPosition(position);
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            Context cxt = parent.getContext();
            // Any viewType without a case here falls through to FooterHolder, which receives that
            // same id as its layout. The footer's view binding looks up its title as optional, so
            // a layout without footer_title leaves that field null.
            switch (viewType) {
                case R.layout.item_top_recommended:
                    return new TopRecommendHolder(cxt, viewType, parent);
                case R.layout.item_video_play:
                    return new VideoHolder(cxt, viewType, parent);
                case R.layout.item_photo_wall:
                    return new PhotoWallHolder(cxt, viewType, parent);
                case R.layout.item_live_item:
                    return new HotLiveHolder(cxt, viewType, parent);
                case R.layout.item_banner:
                    return new BannerHolder(cxt, viewType, parent);
                case R.layout.item_normal_header:
                    return new HeaderHolder(cxt, viewType, parent);
                case R.layout.item_topic:
                    return new TopicHolder(cxt, viewType, parent);
                default:
                    return new FooterHolder(cxt, viewType, parent);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // layoutType must be one of the ids handled in createHolder to get its matching
            // holder. On a LinkedList, get costs time proportional to the position.
            return MeTrendsPresenter.this.articles.get(position).layoutType;
        }

        @Override
        public int getItemCount() {
            return MeTrendsPresenter.this.articles.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Each holder reads its data from the shared list by this position, so the list must
            // match what the adapter was last told.
            holder.bind(position);
        }


        class TopRecommendHolder extends BaseViewHolder {

            @BindView(R.id.iv_item_top_recommmended_image)
            ImageView mImageRecommendImage;
            @BindView(R.id.tv_item_top_recommmended_title)
            TextView mTextRecommendTitle;
            @BindView(R.id.tv_item_top_recommmended_text)
            TextView mTextRecommendText;
            @BindView(R.id.tag_label)
            TriangleLabelView tag_label;

            public TopRecommendHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            public void bind(int position) {
                Article article = MeTrendsPresenter.this.articles.get(position);
                mTextRecommendTitle.setText(article.title);
                mTextRecommendText.setText(article.summary);
                ImageLoader.getInstance().load(mImageRecommendImage, article.avatars);
                tag_label.setPrimaryText(article.subTitle);
                // The row's click is registered again on every bind, so it opens the article
                // currently at this position rather than the one bound before.
                openArticle(this, article);
            }
        }

        class VideoHolder extends BaseViewHolder {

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
            @BindView(R.id.delete)
            View delete;

            public VideoHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            public void bind(final int position) {
                final Article article = MeTrendsPresenter.this.articles.get(position);
                ImageLoader.getInstance().load(live_video.thumbImageView, article.cover);
                live_video.setVideo(article.videoUrl, 1, article.subTitle);
                name.setText(article.autherName);
                time.setText(article.time);
                content.setText(article.summary);

                // The path is chosen from the current liked flag: a liked article gets the cancel
                // path, otherwise the like path. Video rows use the tutorial/ paths, while photo
                // rows use find/ paths.
                String like;
                if (article.liked) {
                    like = "tutorial/cancel_like";
                } else {
                    like = "tutorial/like";
                }
                bindLike(article.articleId, likes, article, like);
                // The follow view is hidden on every video row, and no follow binding is made
                // here.
                follow.setVisibility(View.GONE);
                bindAvatar(icon, article.avatars, article.autherId);

                // A row tap opens the video detail screen with the whole article as the extra. A
                // tap on comments opens the same screen and also sets the keyboard flag.
                RxView.clicks(itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                                itemView.getContext().startActivity(
                                        new Intent(itemView.getContext(), VideoDetailActivity.class)
                                                .putExtra("snow_video_path", article));
                            }
                        });

                RxView.clicks(comments)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                                itemView.getContext().startActivity(
                                        new Intent(itemView.getContext(), VideoDetailActivity.class).
                                                putExtra("snow_video_path", article).
                                                putExtra("is_show_keyboard", true));
                            }
                        });

                // Delete is shown on every video row. deleteArticle removes the row whose id
                // matches.
                delete.setVisibility(View.VISIBLE);
                RxView.clicks(delete)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                                deleteArticle(article.articleId, position);
                            }
                        });
            }

            /**
             * Paired with onDetached: the player gets attach when this callback fires and detach
             * in the other, and each logs the layout id.
             */
            @Override
            public void onAttached(View itemView, int layout) {
                Logger.e(layout);
                live_video.attach();
            }

            @Override
            public void onDetached(View itemView, int layout) {
                Logger.e(layout);
                live_video.detach();
            }

        }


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
            @BindView(R.id.delete)
            ImageButton delete;

            public PhotoWallHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            public void bind(int position) {
                final Article article = MeTrendsPresenter.this.articles.get(position);
                // String.valueOf turns a null name or summary into the text "null" instead of
                // throwing, while time falls back to an empty string.
                comments.setText(String.valueOf(article.remarkCount));
                name.setText(String.valueOf(article.autherName));
                time.setText(TextUtils.isEmpty(article.time) ? "" : article.time);
                content.setText(String.valueOf(article.summary));

                // Displayed tags come from each LiveTag's toString, but a tapped tag is matched
                // against the name field, so toString must yield the name for a match. If several
                // tags share a name, the last one wins. If none matches, the topic screen is
                // started with a null extra.
                final List<LiveTag> tagViews = article.tagViews;
                if (tagViews != null) {
                    ArrayList<String> tagNames = new ArrayList<>();
                    for (int i = 0; i < tagViews.size(); i++) {
                        tagNames.add(tagViews.get(i).toString());
                    }
                    // A non-null but empty tag list still shows the group, with no tags in it.
                    tags.setVisibility(View.VISIBLE);
                    tags.setTags(tagNames.toArray(new String[tagNames.size()]));
                    tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tag) {
                            LiveTag tagReady = null;
                            for (LiveTag top : tagViews) {
                                if (top.name.equals(tag)) {
                                    tagReady = top;
                                }
                            }
                            activity.startActivity(new Intent(activity, TopicArticleActivity.class).putExtra(TopicArticleActivity.EXTRA_TOPIC, tagReady));
                        }
                    });

                } else {
                    tags.setVisibility(View.GONE);
                }
                likes.setSelected(article.liked);
                follow.setVisibility(View.GONE);
                // Each image's normal url is used as both the full path and the thumbnail. It goes
                // once into a PhotoItem for the browser list and once into a Photo passed to
                // setSize on the grid.
                final List<ImageBean> images = article.imageViews;
                if (images != null) {
                    final ArrayList<PhotoItem> items;
                    final ArrayList<Photo> photos = new ArrayList<>();
                    items = new ArrayList<>();
                    for (int i = 0; i < images.size(); i++) {
                        ImageBean imageBean = images.get(i);
                        PhotoItem item = new PhotoItem();
                        item.path = imageBean.normal;
                        item.thumbPath = imageBean.normal;
                        items.add(item);
                        Photo photo = new Photo();
                        photo.path = imageBean.normal;
                        photo.thumbPath = imageBean.normal;
                        photos.add(photo);
                    }
                    photo_wall.setVisibility(View.VISIBLE);
                    photo_wall.setSize(photos);
                    // Opens the photo browser with the full list and the tapped item, using the
                    // tapped view as the shared element. item.position must be a valid index into
                    // views.
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {

                        @Override
                        public void onItemClick(ArrayList<ImageView> views, PhotoItem item) {
                            Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            intent.putParcelableArrayListExtra("vesta_photo", items);
                            intent.putExtra("vesta_position", item);
                            TransitionHelper.with(activity)
                                    .addSharedElement(views.get(item.position), "vesta_image")
                                    .start(intent);
                        }
                    });
                } else {
                    photo_wall.setVisibility(View.GONE);
                }

                // The row tap and the comments tap both open the photo detail screen with the
                // article; the comments tap also sets the keyboard flag.
                RxView.clicks(itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                                itemView.getContext().startActivity(
                                        new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                                .putExtra("photo_detail", article));
                            }
                        });

                RxView.clicks(comments)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                                itemView.getContext().startActivity(
                                        new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                                .putExtra("photo_detail", article)
                                                .putExtra("is_show_keyboard", true));
                            }
                        });


                RxView.clicks(share)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                            }
                        });


                // Photo rows use the find/ paths, chosen by the same liked-flag rule as video
                // rows.
                String like;
                if (article.liked) {
                    like = "find/cancel_like";
                } else {
                    like = "find/like";
                }
                bindLike(article.articleId, likes, article, like);
                // After a follow succeeds, every loaded article by the same author is marked
                // followed, then the whole list is redrawn so each of that author's rows updates.
                bindFollow(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onSuccess(BaseBean followBean) {
                        //update ui status
                        for (Article article1 : articles) {
                            if (article1.autherId == article.autherId) {
                                article1.followed = true;
                                article1.followedAuther = true;
                            }
                        }
                        MeTrendAdapter.this.notifyDataSetChanged();
                    }
                });
                bindAvatar(icon, article.avatars, article.autherId);

                // Delete is always shown here, with the same removal rule as video
                // rows.
                delete.setVisibility(View.VISIBLE);
                RxView.clicks(delete)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                                deleteArticle(article.articleId, position);
                            }
                        });
            }
        }

        class FooterHolder extends BaseViewHolder {

            @BindView(R.id.footer_title)
            TextView footer_title;

            public FooterHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            /**
             * Shows the footer only when position is above 1, reading the article just before it;
             * positions 0 and 1 hide the whole row. Example: a footer at position 6 reads article
             * 5, and its label is a fixed text followed by the number 6.
             */
            @Override
            public void bind(final int position) {

                Article article = null;
                if (position > 1) {
                    article = MeTrendsPresenter.this.articles.get(position - 1);
                }
                if (article != null) {
                    itemView.setVisibility(View.VISIBLE);
                    footer_title.setText("查看更多" + position);
                    final Article clicked = article;
                    RxView.clicks(footer_title)
                            .throttleFirst(1000, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<Void>() {
                                @Override
                                public void call(Void param) {
                                    if (clicked.type == "hot_live") {
                                    }
                                    // A click only logs the footer's position and the current list
                                    // size.
                                    Logger.e(String.format("点击 %d item,total size: %d", position, MeTrendsPresenter.this.articles.size()));
                                }
                            });

                } else {
                    itemView.setVisibility(View.GONE);
                }
            }
        }

        class HeaderHolder extends BaseViewHolder {

            @BindView(R.id.header_divider)
            View header_space;
            @BindView(R.id.header_title)
            TextView header_title;

            public HeaderHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            /**
             * The divider gets a fixed color and is hidden only at position 1. The title switches
             * from its default text to a second fixed text only at position 5, so a header's title
             * depends on where it sits and not on its article.
             */
            @Override
            public void bind(int position) {
                header_space.setBackgroundColor(0xfff3f5fb);
                header_space.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
                header_title.setText("直播预告");
                if (position == 5)
                    header_title.setText("热门话题");
            }
        }

        class BannerHolder extends BaseViewHolder {

            /**
             * One pager adapter per holder, created with the holder and set again on every bind.
             * It always reports four pages. Each page inflates a new banner view, loads the url
             * from getBannerUrl into it when that url is non-null, and adds the view to the
             * container.
             */
            private PagerAdapter pagerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return 4;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View bannerView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner_ad, container, false);
                    ImageView imgAd = (ImageView) bannerView.findViewById(R.id.img_ad);
                    Banner banner = new Banner();
                    banner.imageUrl = ImageUrls.getBannerUrl();
                    if (banner.imageUrl != null) {
                        ImageLoader.getInstance().load(imgAd, banner.imageUrl);
                    }
                    container.addView(bannerView);
                    return bannerView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object view) {
                    container.removeView((View) view);
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
            @BindView(R.id.view_pager)
            LoopViewPager viewPager;
            @BindView(R.id.indicator)
            PageIndicator indicator;

            public BannerHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            public void bind(int position) {
                viewPager.setAdapter(pagerAdapter);
                // The listener returns true only for ACTION_DOWN, so the pager's own onTouchEvent
                // does not receive the down event but still receives every later move and up.
                viewPager.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        boolean captured;
                        int action = event.getActionMasked();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                captured = true;
                                break;
                            default:
                                captured = false;
                                break;
                        }
                        return captured;
                    }
                });
                ViewHelper.disableEdgeEffects(viewPager);
                // setViewPager runs after setAdapter, so the indicator is given a pager that
                // already has its four pages.
                indicator.setViewPager(viewPager);
            }
        }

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

            public HotLiveHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            /**
             * The article at this position is never read. Both columns get a random image, a
             * random audience count and a randomly chosen status icon, plus fixed title, topic and
             * location texts, so the shown values change each time the row is rebound.
             */
            @Override
            public void bind(final int position) {
                ImageLoader.getInstance().load(left_icon, ImageUrls.getRandom(), 12);
                // nextInt(4000 - 1) yields 0 to 3998, and a fixed suffix is appended before the
                // text is set.
                left_audience.setText(String.valueOf(new Random().nextInt(4000 - 1) + " 人"));
                left_title.setText("方便大家进度同步");
                left_topic.setText("#设计与开发#");
                left_location.setText("北京市");

                ImageLoader.getInstance().load(right_icon, ImageUrls.getRandom(), 12);
                right_audience.setText(String.valueOf(new Random().nextInt(4000 - 1) + " 人"));
                right_title.setText("方便大家进度同步");
                right_topic.setText("#设计与开发#");
                right_location.setText("北京市");

                left_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
                right_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);

                RxView.clicks(itemView)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void param) {
                                // The row click only logs its position.
                                Logger.e(String.format("点击 %d item", position));
                            }
                        });
            }
        }


        class TopicHolder extends BaseViewHolder {

            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.topic)
            TextView topic;

            public TopicHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            public void bind(int position) {
                // Only the icon is set, to a random image; the title and topic keep whatever the
                // layout or an earlier bind left in them.
                ImageLoader.getInstance().load(icon, ImageUrls.getRandom(), 12);
            }
        }

        class UserRecommendHolder extends BaseViewHolder {

            @BindView(R.id.recycler)
            RecyclerView recyclerView;
            @BindView(R.id.header)
            TextView header;

            /**
             * Passes null to the base constructor, unlike the other holders, which pass a context,
             * a layout id and a parent.
             */
            protected UserRecommendHolder() {
                super(null);
            }

            /**
             * Each bind creates a new horizontal layout manager and a new UserRecommendAdapter
             * over the whole shared article list, replacing whatever the nested list had before.
             */
            @Override
            public void bind(int position) {
                Context context = itemView.getContext();
                LinearLayoutManager linearHorizontal = new LinearLayoutManager(context);
                linearHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearHorizontal);
                recyclerView.setAdapter(new UserRecommendAdapter(itemView.getContext(), recyclerView, MeTrendsPresenter.this.articles));
                ViewHelper.disableEdgeEffects(recyclerView);
            }
        }
    }
}
