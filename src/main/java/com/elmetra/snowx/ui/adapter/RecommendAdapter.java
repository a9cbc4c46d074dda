/*
 * Fills a RecyclerView from a shared list of Article rows. Each article's layoutType is both its
 * view type and the layout resource that gets inflated. getItemViewType reads that value,
 * buildHolder maps it to an inner holder class, and the holder's constructor inflates the layout
 * and binds its @BindView fields through ButterKnife before bind fills them for a position. Click
 * handlers are created inside bind with RxView and throttled, and they open other screens through
 * Intents. The like counter goes through toggleLike, which calls the like service off the main
 * thread and, when a result arrives, flips the article's state and redraws that row.
 */
package com.elmetra.snowx.ui.adapter;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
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
import butterknife.ButterKnife;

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
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.course.TopicArticleActivity;
import com.elmetra.snowx.ui.main.DiscoverFragment;
import com.elmetra.snowx.ui.detail.PhotoDetailActivity;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;
import com.elmetra.bowtie.image.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.ApiResult;
import unnamed.ArticleArgs;
import rx.android.schedulers.AndroidSchedulers;
import android.support.v4.view.PagerAdapter;
import unnamed.RecyclerAdapter;
import rx.functions.Action1;
import rx.functions.Func1;
import unnamed.Article2;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.Logger;
import unnamed.PhotoItem;
import rx.Subscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.LiveTag;
import unnamed.TransitionHelper;

/**
 * No copy of the rows is made: the caller's list is used directly, so changes to it only show
 * after a matching RecyclerView notify call.
 */
public class RecommendAdapter extends RecyclerAdapter {

    /**
     * The constructor assigns the caller's list here, so the list created in this initializer is
     * replaced before any lookup. Every holder reads its row through this field by position.
     */
    LinkedList<Article> articles = new LinkedList<>();
    /**
     * The hosting fragment is used to start the article browser, to reach the activity for
     * shared-element transitions, and to find a parent DiscoverFragment when a footer is tapped.
     */
    Fragment fragment;

    /**
     * Both creation hooks route to buildHolder, so the holder chosen depends only on viewType.
     */
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    /**
     * This RecyclerAdapter hook returns the same kind of holder as onCreateViewHolder for the same
     * arguments.
     */
    @Override
    public Holder createHolder(ViewGroup parent, int viewType) {
        return buildHolder(parent, viewType);
    }

    /**
     * The list is kept by reference and also passed to setData, so this class and the base class
     * read the same list.
     */
    public RecommendAdapter(Fragment fragment, LinkedList<Article> articles) {
        this.articles = articles;
        this.fragment = fragment;
        setData(this.articles);
    }

    /**
     * Maps a view type, which is a layout resource id, to the holder that knows that layout, and
     * the holder inflates viewType itself. For example, an article with layoutType item_topic gets
     * a TopicHolder built from item_topic. Any id not listed falls to FooterHolder, which then
     * inflates that unknown layout; the layout must contain footer_title, or ButterKnife's
     * required lookup throws.
     */
    public BaseArticleHolder buildHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        BaseArticleHolder viewHolder = null;

        switch (viewType) {
            case R.layout.item_photo_wall:
                viewHolder = new PhotoWallHolder(context, viewType, parent);
                break;
            case R.layout.item_top_recommended:
                viewHolder = new TopRecommendHolder(context, viewType, parent);
                break;
            case R.layout.item_normal_header:
                viewHolder = new HeaderHolder(context, viewType, parent);
                break;
            case R.layout.item_banner:
                viewHolder = new BannerHolder(context, viewType, parent);
                break;
            case R.layout.item_live_item:
                viewHolder = new HotLiveHolder(context, viewType, parent);
                break;
            case R.layout.item_topic:
                viewHolder = new TopicHolder(context, viewType, parent);
                break;
            case R.layout.item_video_play:
                viewHolder = new VideoHolder(context, viewType, parent);
                break;
            case R.layout.item_user_recommend_list:
                viewHolder = new UserRecommendHolder(context, viewType, parent);
                break;
            default:
                viewHolder = new FooterHolder(context, viewType, parent);
                break;
        }
        return viewHolder;
    }

    /**
     * Returns layoutType unchanged, so every article must carry one of the layout ids handled in
     * buildHolder, or else a layout that has footer_title. A position outside the list throws.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = articles.get(position).layoutType;
        return viewType;
    }

    @Override
    public int getItemCount() {
        // The count tracks the shared list directly, so it changes as soon as the caller edits
        // that list.
        return articles.size();
    }

    /**
     * A row holding a horizontal strip of recommended users.
     */
    class UserRecommendHolder extends BaseArticleHolder {
        @BindView(R.id.recycler)
        RecyclerView recyclerView;
        @BindView(R.id.header)
        TextView header;

        public UserRecommendHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        /**
         * Ignores data and position. Each bind builds a new horizontal LinearLayoutManager and a
         * new UserRecommendAdapter over the whole articles list, replacing whatever a recycled
         * holder had before.
         */
        @Override
        public void bind(Article data, int position) {
            Context context = itemView.getContext();
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            // The nested adapter gets the same shared list as this adapter rather than a sublist.
            recyclerView.setAdapter(new UserRecommendAdapter(itemView.getContext(), recyclerView, articles));
            ViewHelper.disableEdgeEffects(recyclerView);
        }
    }

    /**
     * A row with an inline video player plus the author, text and counters.
     */
    class VideoHolder extends BaseArticleHolder {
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

        public VideoHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        /**
         * Tied to the row's view entering the window; detach below mirrors it when the row leaves.
         * Both log the position under the Active tag.
         */
        @Override
        public void onViewAttached(View view, int position) {
            Logger.infoTagged("Active", position);
            live_video.attach();
        }

        @Override
        public void onViewDetached(View view, int position) {
            Logger.infoTagged("Active", position);
            live_video.detach();
        }

        /**
         * Reads the row from articles by position rather than from item. Each bind subscribes
         * fresh click handlers on the avatar, the whole row and the comment counter, and each
         * handler drops repeat taps within one second.
         */
        @Override
        public void bind(Article item, final int position) {
            final Article t = articles.get(position);
            ImageLoader.getInstance().loadAvatar(icon, t.avatars);
            ImageLoader.getInstance().display(live_video.thumbImageView, t.cover);
            live_video.setUp(t.videoUrl, 1, t.subTitle);
            name.setText(t.autherName);
            time.setText(t.time);
            content.setText(t.summary);

            // Set on every bind, so a recycled holder never shows the previous author's follow
            // state.
            follow.setImageResource(t.followedAuther ? R.drawable.icon_followed : R.drawable.icon_follow);

            RxView.clicks(icon)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            // autherId is cast to long, so the extra is stored under key_id as a
                            // long value.
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), UserInfoActivity.class)
                                    .putExtra("key_id", (long) t.autherId));
                        }
                    });

            RxView.clicks(itemView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                    .putExtra("key_article", Article2.of(t)));
                        }
                    });

            RxView.clicks(comments)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            // This handler differs from the row tap only by the extra
                            // is_show_keyboard set to true.
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                    .putExtra("key_article", Article2.of(t))
                                    .putExtra("is_show_keyboard", true));
                        }
                    });
        }
    }

    /**
     * A row for an image post with the author, text, optional tag chips and a photo grid.
     */
    class PhotoWallHolder extends BaseArticleHolder {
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

        public PhotoWallHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        /**
         * Reads the article by position, and String.valueOf turns the counts into text. A null
         * author name would show as the word null, while a null or empty time shows nothing.
         */
        @Override
        public void bind(Article item, final int position) {
            final Article t = articles.get(position);
            ImageLoader.getInstance().loadAvatar(icon, t.avatars);
            likes.setText(String.valueOf(t.likeCount));
            comments.setText(String.valueOf(t.remarkCount));
            name.setText(String.valueOf(t.autherName));
            time.setText(String.valueOf(TextUtils.isEmpty(t.time) ? "" : t.time));
            content.setText(String.valueOf(t.summary));
            final List<LiveTag> tagViews = t.tagViews;
            // A null tag list hides the chips, but an empty list keeps them visible with no tags
            // in them.
            if (tagViews != null) {
                tags.setVisibility(View.VISIBLE);
                final ArrayList<String> tagNames = new ArrayList<>();
                for (int i = 0; i < tagViews.size(); i++) {
                    // Labels come from each tag's toString, while the click handler below matches
                    // against name, so the two must give the same text for a click to find its
                    // tag.
                    tagNames.add(tagViews.get(i).toString());
                }
                tags.setTags(tagNames.toArray(new String[tagNames.size()]));
                tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {
                        // the last tag whose name matches the clicked one wins
                        LiveTag topic = null;
                        // Inside this loop, t is a LiveTag and shadows the article t of the
                        // enclosing bind. If nothing matches, topic stays null and is still put as
                        // the extra.
                        for (LiveTag t : tagViews) {
                            if (t.name.equals(tag)) {
                                topic = t;
                            }
                        }
                        itemView.getContext().startActivity(new Intent(itemView.getContext(),
                                TopicArticleActivity.class).putExtra(TopicArticleActivity.EXTRA_TOPIC, topic));
                    }
                });
            } else {
                tags.setVisibility(View.GONE);
            }

            final List<ImageBean> imageViews = t.imageViews;
            // A null image list hides the grid; otherwise each image's normal URL serves as both
            // the full path and the thumbnail path.
            if (imageViews != null) {
                photo_wall.setVisibility(View.VISIBLE);
                ArrayList<Photo> photos = new ArrayList<>();
                // photos feeds the grid's sizing, and photoItems carries the same images to the
                // photo browser. Both are filled in the same loop, so index i in one matches index
                // i in the other.
                final ArrayList<PhotoItem> photoItems = new ArrayList<>();
                for (int i = 0; i < imageViews.size(); i++) {
                    ImageBean photo = imageViews.get(i);
                    PhotoItem photoItem = new PhotoItem();
                    photoItem.path = photo.normal;
                    photoItem.thumbPath = photo.normal;
                    photoItems.add(photoItem);
                    Photo p = new Photo();
                    p.path = photo.normal;
                    p.thumbPath = photo.normal;
                    photos.add(p);
                }
                // The grid is sized from the list built here on every bind, so a recycled holder
                // lays out for the current post's image count.
                photo_wall.setSize(photos);
                photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(ArrayList<ImageView> imageViews, PhotoItem photoItem) {
                        Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                        intent.putParcelableArrayListExtra("vesta_photo", photoItems);
                        intent.putExtra("vesta_position", photoItem);
                        // photoItem.position must be a valid index into the wall's image views. The
                        // transition is started from fragment.getActivity(), so the fragment has
                        // to be attached when this runs.
                        TransitionHelper.with(fragment.getActivity())
                                .addSharedElement(imageViews.get(photoItem.position), "vesta_image")
                                .startActivity(intent);
                    }
                });
            } else {
                photo_wall.setVisibility(View.GONE);
            }

            RxView.clicks(itemView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                    .putExtra("key_article", Article2.of(t)));
                        }
                    });

            // The comment counter opens the same detail screen as a row tap, with is_show_keyboard
            // set as well.
            RxView.clicks(comments)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                    .putExtra("key_article", Article2.of(t))
                                    .putExtra("is_show_keyboard", true));
                        }
                    });

            RxView.clicks(icon)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), UserInfoActivity.class)
                                    .putExtra("key_id", (long) t.autherId));
                        }
                    });

            // The like counter uses a three-second throttle, so taps within three seconds of the
            // first are ignored. For example, liked false sends find/like and liked true sends
            // find/cancel_like.
            RxView.clicks(likes)
                    .throttleFirst(3000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            String action = t.liked ? "find/cancel_like" : "find/like";
                            toggleLike(position, t.articleId, t, action);
                        }
                    });
            follow.setImageResource(t.followedAuther ? R.drawable.icon_followed : R.drawable.icon_follow);
        }
    }

    /**
     * Two live cards side by side, filled with fixed text and random values instead of article
     * data.
     */
    class HotLiveHolder extends BaseArticleHolder {
        @BindView(R.id.l_title)
        TextView left_title;
        @BindView(R.id.l_topic)
        TextView left_topic;
        @BindView(R.id.l_location)
        TextView left_location;
        @BindView(R.id.l_audience)
        TextView left_audience;
        @BindView(R.id.l_icon)
        SquareImageView left_icon;
        @BindView(R.id.l_status)
        ImageView left_status;
        @BindView(R.id.r_title)
        TextView right_title;
        @BindView(R.id.r_topic)
        TextView right_topic;
        @BindView(R.id.r_location)
        TextView right_location;
        @BindView(R.id.r_audience)
        TextView right_audience;
        @BindView(R.id.right_icon)
        SquareImageView right_icon;
        @BindView(R.id.r_status)
        ImageView right_status;

        HotLiveHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        /**
         * Ignores data. Every bind reloads both icons from ImageUrls.iconUrl with a corner radius
         * of 12 and writes the same fixed strings to both sides. Because the values are random, a
         * recycled holder shows different numbers and icons each time it is bound.
         */
        @Override
        public void bind(Article data, final int position) {
            ImageLoader.getInstance().loadRoundedImage(left_icon, ImageUrls.iconUrl(), 12);
            // nextInt(3999) returns 0 to 3998, so the audience figure lies in that range and is
            // followed by a space and a fixed suffix.
            left_audience.setText(String.valueOf(new Random().nextInt(3999) + " " + "\u4eba"));
            left_title.setText("\u65b9\u4fbf\u5927\u5bb6\u8fdb\u5ea6\u540c\u6b65");
            left_topic.setText("#\u8bbe\u8ba1\u4e0e\u5f00\u53d1" + "#");
            left_location.setText("\u5317\u4eac\u5e02");

            ImageLoader.getInstance().loadRoundedImage(right_icon, ImageUrls.iconUrl(), 12);
            right_audience.setText(String.valueOf(new Random().nextInt(3999) + " " + "\u4eba"));
            right_title.setText("\u65b9\u4fbf\u5927\u5bb6\u8fdb\u5ea6\u540c\u6b65");
            right_topic.setText("#\u8bbe\u8ba1\u4e0e\u5f00\u53d1" + "#");
            right_location.setText("\u5317\u4eac\u5e02");

            // Each side draws its own boolean. Negating the right one keeps an even chance between
            // the replay and live icons.
            left_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
            right_status.setImageResource(!new Random().nextBoolean() ? R.drawable.icon_provide_live : R.drawable.icon_replay);

            // A row tap only logs the position captured when the row was bound.
            RxView.clicks(itemView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void v) {
                            Logger.logMessage(String.format("\u70b9\u51fb %d item", position));
                        }
                    });
        }
    }

    /**
     * Sets only the icon when bound; title and topic keep whatever the layout or an earlier bind
     * left in them.
     */
    class TopicHolder extends BaseArticleHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.topic)
        TextView topic;

        public TopicHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        @Override
        public void bind(Article data, final int position) {
            ImageLoader.getInstance().loadRoundedImage(icon, ImageUrls.iconUrl(), 12);
        }
    }

    /**
     * Also serves every view type that buildHolder does not recognise.
     */
    class FooterHolder extends BaseArticleHolder {
        @BindView(R.id.footer_title)
        TextView footer_title;

        public FooterHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        /**
         * Describes the row above the footer. Positions 0 and 1 hide the footer, and from position
         * 2 on it reads articles.get(position - 1). For example, a footer at position 4 refers to
         * the article at 3 and shows the fixed text followed by 4.
         */
        @Override
        public void bind(Article data, final int position) {
            Article temp = null;
            if (position > 1) {
                temp = articles.get(position - 1);
            }

            final Article item = temp;
            if (item == null) {
                // Hiding with GONE and showing again with VISIBLE on each bind keeps a recycled
                // holder from carrying over the earlier visibility.
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                footer_title.setText("\u67e5\u770b\u66f4\u591a" + position);
                RxView.clicks(footer_title)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void v) {
                                // The tab switch only happens when the row above has type hot_live
                                // and the adapter's fragment sits inside a DiscoverFragment; the
                                // tab is chosen by its label.
                                if ("hot_live".equals(item.type)) {
                                    // This local shadows the adapter's fragment field.
                                    // getParentFragment returns null for a fragment with no
                                    // parent, and the instanceof check rejects null.
                                    Fragment fragment = RecommendAdapter.this.fragment.getParentFragment();
                                    if (fragment instanceof DiscoverFragment) {
                                        ((DiscoverFragment) fragment).selectTab("\u76f4\u64ad");
                                    }
                                }
                                // Every tap is logged with its position and the current list size,
                                // including taps that do not switch tabs.
                                Logger.logMessage(String.format("\u70b9\u51fb %d item,total size: %d", position, articles.size()));
                            }
                        });
            }
        }
    }

    /**
     * A highlighted article card; tapping it opens the article browser through openArticle.
     */
    class TopRecommendHolder extends BaseArticleHolder {
        @BindView(R.id.iv_item_top_recommmended_image)
        ImageView mImageRecommendImage;
        @BindView(R.id.tv_item_top_recommmended_title)
        TextView mTextRecommendTitle;
        @BindView(R.id.tv_item_top_recommmended_text)
        TextView mTextRecommendText;
        @BindView(R.id.tag_label)
        TriangleLabelView tag_label;

        public TopRecommendHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        @Override
        public void bind(Article item, int position) {
            Article t = articles.get(position);
            mTextRecommendTitle.setText(t.title);
            mTextRecommendText.setText(t.summary);
            // The main image is loaded from avatars, the same field that other rows use for the
            // author's picture.
            ImageLoader.getInstance().display(mImageRecommendImage, t.avatars);
            tag_label.setPrimaryText(t.subTitle);
            // The click is registered on every bind, so the handler always refers to the article
            // bound most recently.
            openArticle(this, t);
        }
    }

    class HeaderHolder extends BaseArticleHolder {
        @BindView(R.id.header_divider)
        View header_space;
        @BindView(R.id.header_title)
        TextView header_title;

        public HeaderHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        /**
         * Positions are fixed here: position 1 hides the divider and position 5 gets the second
         * title. The first title is written before the check, so a holder recycled from position 5
         * gets the first title back.
         */
        @Override
        public void bind(Article data, final int position) {
            header_space.setBackgroundColor(0xfff3f5fb);
            header_space.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
            header_title.setText("\u76f4\u64ad\u9884\u544a");
            if (position == 5) {
                header_title.setText("\u70ed\u95e8\u8bdd\u9898");
            }
        }
    }

    /**
     * A pager of banner images with a page indicator under it.
     */
    class BannerHolder extends BaseArticleHolder {
        @BindView(R.id.view_pager)
        LoopViewPager viewPager;
        @BindView(R.id.indicator)
        PageIndicator indicator;

        public BannerHolder(Context context, int layoutResId, ViewGroup parent) {
            super(context, layoutResId, parent);
        }

        /**
         * Sets this holder's own pager adapter on every bind and then links the indicator to the
         * pager.
         */
        @Override
        public void bind(Article article, int position) {
            viewPager.setAdapter(bannerAdapter);
            // Consumes ACTION_DOWN, so the pager's own onTouchEvent does not receive it. Every
            // other action returns false and goes on to the pager.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            return true;
                        case MotionEvent.ACTION_UP:
                        default:
                            return false;
                    }
                }
            });
            ViewHelper.disableEdgeEffects(viewPager);
            indicator.setViewPager(viewPager);
        }

        /**
         * Created when the holder is constructed, after the base constructor has inflated and
         * bound the views, so it exists before the first bind. It always reports 4 pages, and each
         * page loads an image from ImageUrls.bannerUrl without reading the article.
         */
        private PagerAdapter bannerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 4;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without attaching, and then added to the container by hand,
                // because a PagerAdapter's instantiateItem must add its page itself.
                ViewGroup v = (ViewGroup) LayoutInflater.from(container.getContext()).inflate(
                        R.layout.item_banner_ad, container, false);
                ImageView img = (ImageView) v.findViewById(R.id.img_ad);
                Banner banner = new Banner();
                banner.imageUrl = ImageUrls.bannerUrl();
                // A null URL skips the load and leaves the image view empty.
                if (banner.imageUrl != null) {
                    ImageLoader.getInstance().display(img, banner.imageUrl);
                }
                container.addView(v);
                // The page view is returned as its own key, which is why isViewFromObject compares
                // by identity and destroyItem casts the key back to a View.
                return v;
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

    abstract class BaseArticleHolder extends Holder<Article> {

        public BaseArticleHolder(Context context, int layoutResId, ViewGroup parent) {
            // Inflates without attaching to parent, because the RecyclerView adds the item view
            // itself.
            this(LayoutInflater.from(context).inflate(layoutResId, parent, false));
        }

        public BaseArticleHolder(View itemView) {
            super(itemView);
            // Binding runs after super so that itemView is already set. ButterKnife resolves the
            // binding from the runtime class, so each subclass's fields are filled through its own
            // binding, and a missing id throws at this point.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Throttles taps on the whole row to one per second and starts the browser through its
     * implicit action, passing the article id and title packed by ArticleArgs. Starting through
     * the fragment means the fragment has to be attached when the tap arrives.
     */
    private void openArticle(BaseArticleHolder holder, final Article item) {
        RxView.clicks(holder.itemView)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        Intent intent = new Intent("com.elmetra.snowx.ACTION_BROWSER");
                        intent.putExtra("snow_x_data", ArticleArgs.build(item.articleId, item.title));
                        fragment.startActivity(intent);
                    }
                });
    }

    /**
     * Sends the like or unlike request for articleId. When a result arrives, it flips the
     * article's liked flag and moves likeCount by one. For example, liked false with likeCount 7
     * becomes liked true with 8, and the row is redrawn. Nothing changes locally if the request
     * fails.
     */
    private void toggleLike(final int position, final long articleId, final Article article, final String action) {
        ServiceFactory.getInstance().create(FindService.class)
                .LikeAction(action, articleId)
                .map(new Func1<ApiResult<ApiResult.Status>, Object>() {
                    @Override
                    public Object call(ApiResult<ApiResult.Status> o) {
                        return o.result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The error is passed to ErrorMessages2 with a fixed fallback text, and
                        // the article's state is left as it was.
                        ErrorMessages2.getErrorMessage(e, "\u7f51\u7edc\u95ee\u9898");
                    }

                    @Override
                    public void onNext(Object o) {
                        article.liked = !article.liked;
                        if (article.liked) {
                            article.likeCount++;
                        } else {
                            article.likeCount--;
                        }
                        // position is the one captured at bind time, so the row must still be at
                        // that index for the right row to be redrawn.
                        notifyItemChanged(position);
                    }
                });
    }

}
