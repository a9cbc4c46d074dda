/*
 * Drives a RecyclerView of mixed rows from one shared list of Article objects. Each article's
 * layoutType is both the adapter's view type and the layout resource that createHolder inflates;
 * createHolder picks a holder class per layout and falls back to FooterHolder. onBindViewHolder
 * hands the position to the holder, which reads presenter.articles at that index and wires
 * throttled click streams that start activities through the item's context or the presenter's
 * fragment. The adapter's presenter field, with its articles and fragment, must be set before rows
 * are bound. The follow callback writes back into the shared list and refreshes the whole adapter.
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

import android.support.v4.view.PagerAdapter;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ArticleArgs;
import rx.functions.Action1;
import unnamed.FollowCallback;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.Logger;
import unnamed.PhotoItem;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.LiveTag;
import unnamed.TransitionHelper;

public class SkatingPresenter {

    /**
     * getItemCount, getItemViewType and every holder that reads by position index into this list,
     * and the follow callback updates entries in place, so its order must match adapter positions.
     */
    LinkedList<Article> articles;
    /**
     * Starts the browser intent in bindArticleClick and supplies the activity for the photo
     * transition, so it must be attached when rows are tapped.
     */
    BaseFragment fragment;
    /**
     * Read only by onCreateDefaultViewHolder, which asks it for an existing holder.
     */
    RecyclerView recyclerView;

    /**
     * Opens the in-app browser for one article on row taps. throttleFirst passes the first tap and
     * drops any further tap for the next 1000 ms, so taps at 0, 400 and 1200 ms launch twice, at 0
     * and 1200. RxView.clicks installs its own click listener on subscribe, so binding a recycled
     * row again replaces the earlier handler and the article it captured.
     */
    private void bindArticleClick(BaseViewHolder viewHolder, final Article clickedArticle){
        RxView.clicks(viewHolder.itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                   .subscribe(new Action1<Void>() {
                       @Override
                       public void call(Void aVoid) {
                           //跳转到H5
                           Intent intent = new Intent("com.elmetra.snowx.ACTION_BROWSER");
                           // Id and title travel together as a single ArticleArgs extra under the
                           // key snow_x_data.
                           intent.putExtra("snow_x_data", ArticleArgs.create(clickedArticle.articleId, clickedArticle.title));
                           // Fragment.startActivity requires the fragment to be attached to an
                           // activity; a tap delivered after detach throws.
                           fragment.startActivity(intent);
                       }
                   });
    }

    /**
     * Holders are inner classes that reach shared data through the presenter field, not through
     * the enclosing SkatingPresenter instance.
     */
    public class SkatingAdapter extends BaseRecyclerAdapter {

        class BannerHolder extends BaseViewHolder {
            /**
             * Fixed four-page adapter kept for the holder's lifetime; each page loads its own
             * banner URL when instantiated and ignores position.
             */
            private PagerAdapter bannerAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return 4;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    // Inflated with attachToRoot false and then added explicitly, because
                    // PagerAdapter expects instantiateItem to put the page in the container itself
                    // and return a key for it.
                    ViewGroup root = (ViewGroup) LayoutInflater.from(container.getContext())
                                                               .inflate(R.layout.item_banner_ad, container, false);

                    ImageView iv = (ImageView) root.findViewById(R.id.img_ad);

                    Banner banner = new Banner();
                    banner.imageUrl = ImageUrls.getBannerUrl();
                    // A null URL skips loading and leaves img_ad as the layout defines it.
                    if (banner.imageUrl != null) {
                        ImageLoader.getInstance().display(iv, banner.imageUrl);
                    }

                    container.addView(root);
                    // The page view doubles as its key, which is why isViewFromObject compares
                    // identity and destroyItem casts the key back to a View.
                    return root;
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

            @BindView(R.id.view_pager)
            LoopViewPager viewPager;

            @BindView(R.id.indicator)
            PageIndicator indicator;

            public BannerHolder(Context context, int layout, ViewGroup container) {
                super(context, layout, container);
            }

            @Override
            public void bind(int position) {
                // Runs on every bind, reattaching the same bannerAdapter to the pager.
                viewPager.setAdapter(bannerAdapter);
                // Returning true for ACTION_DOWN consumes the down event before the pager's own
                // touch handling sees it; every other action returns false and passes through.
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
                // Runs after setAdapter, so the indicator is attached to a pager that already
                // holds the four-page adapter.
                indicator.setViewPager(viewPager);
            }
        }

        class HeaderHolder extends BaseViewHolder{

            @BindView(R.id.header_divider)
            View header_space;

            @BindView(R.id.header_title)
            TextView header_title;

            public HeaderHolder(Context context, int layout, ViewGroup container) {
                super(context, layout, container);
            }

            @Override
            public void bind(int position) {
                // Every bind sets both colour and visibility, so a recycled header never keeps
                // state from its previous position.
                header_space.setBackgroundColor(0xfff3f5fb);
                // Position 1 hides the divider; positions 3 and 5, for example, show it.
                header_space.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
                // The first title is the default and only position 5 overrides it, so positions 1
                // and 3 show the first string and position 5 the second.
                header_title.setText("直播预告");
                if(position == 5){
                    header_title.setText("热门话题");
                }
            }
        }

        class HotLiveHolder extends BaseViewHolder{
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

            public HotLiveHolder(Context context, int layout, ViewGroup container) {
                super(context, layout, container);
            }

            @Override
            public void bind(final int position) {
                // Both halves show fixed texts and images from ImageUrls.getImageUrl(); nothing is
                // read from presenter.articles.
                ImageLoader.getInstance().display(left_icon, ImageUrls.getImageUrl(),12);
                // nextInt(3999) yields 0 to 3998 and is concatenated with the suffix before
                // String.valueOf, so 42 becomes "42 人"; a fresh count appears on every bind.
                left_audience.setText(String.valueOf(new Random().nextInt(3999) + " 人"));
                left_title.setText("方便大家进度同步");
                left_topic.setText("#设计与开发#");
                left_location.setText("北京市");
                ImageLoader.getInstance().display(right_icon, ImageUrls.getImageUrl(),12);
                right_audience.setText(String.valueOf(new Random().nextInt(3999) + " 人"));
                right_title.setText("方便大家进度同步");
                right_topic.setText("#设计与开发#");
                right_location.setText("北京市");
                // Each status icon is chosen by a separate coin flip per bind, so scrolling a row
                // away and back can swap the replay and live icons.
                left_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
                right_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
                // The click handler captures the position of this bind and only logs it.
                RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Logger.e(String.format("点击 %d item",position));
                            }
                        });
            }
        }

        class TopicHolder extends BaseViewHolder{

            @BindView(R.id.icon)
            ImageView icon;

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.topic)
            TextView topic;

            public TopicHolder(Context context, int layout, ViewGroup container) {
                super(context, layout, container);
            }

            @Override
            public void bind(int position) {
                // Only the icon changes per bind, using a URL from ImageUrls.getImageUrl() rather
                // than the article at position.
                ImageLoader.getInstance().display(icon, ImageUrls.getImageUrl(),12);
            }
        }

        class TopRecommendHolder extends BaseViewHolder{
            @BindView(R.id.iv_item_top_recommmended_image)
            ImageView mImageRecommendImage;

            @BindView(R.id.tv_item_top_recommmended_title)
            TextView mTextRecommendTitle;

            @BindView(R.id.tv_item_top_recommmended_text)
            TextView mTextRecommendText;

            @BindView(R.id.tag_label)
            TriangleLabelView tag_label;

            public TopRecommendHolder(Context context, int layout, ViewGroup container) {
                super(context, layout, container);
            }

            @Override
            public void bind(int position) {
                // Reads the article at the adapter position, so presenter.articles must be set and
                // hold more than position entries before binding.
                Article article= presenter.articles.get(position);
                mTextRecommendTitle.setText(article.title);
                mTextRecommendText.setText(article.summary);
                ImageLoader.getInstance().display(mImageRecommendImage, article.avatars);
                tag_label.setPrimaryText(article.subTitle);
                // Row taps open the browser for this article through the outer bindArticleClick,
                // replacing the listener from the row's earlier bind.
                presenter.bindArticleClick(this,article);
            }
        }

        class FooterHolder extends BaseViewHolder {

            @BindView(R.id.footer_title)
            TextView footer_title;

            public FooterHolder(Context context, int layout, ViewGroup container) {
                super(context, layout, container);
            }

            @Override
            public void bind(final int position) {
                // The footer describes the row before it: position 6 uses articles.get(5), while
                // positions 0 and 1 yield null and hide the footer.
                final Article clickedArticle  = position > 1 ? presenter.articles.get(position - 1) : null;
                if(clickedArticle == null){
                    // Visibility is set on both branches, so a recycled footer that was hidden
                    // becomes visible again when it lands on a later position.
                    itemView.setVisibility(View.GONE);
                }else{
                    itemView.setVisibility(View.VISIBLE);
                    // The label ends with the adapter position; position 6 ends in 6.
                    footer_title.setText("查看更多"+position);
                    RxView.clicks(footer_title).throttleFirst(1000, TimeUnit.MILLISECONDS)
                           .subscribe(new Action1<Void>() {
                               @Override
                               public void call(Void aVoid) {
                                   // Only when the preceding article's type is hot_live does the
                                   // tap try to switch tabs, and selectTab runs only if
                                   // presenter.fragment.p() returns a DiscoverFragment; otherwise
                                   // the tap just logs.
                                   if("hot_live".equals(clickedArticle.type)){
                                       Fragment fragment1 = presenter.fragment.p();
                                       if(fragment1 instanceof DiscoverFragment){
                                           ((DiscoverFragment)fragment1).selectTab("直播");
                                       }
                                   }
                                    Logger.e(String.format("点击 %d item,total size: %d",position,presenter.articles.size()));
                               }
                           });
                }
            }
        }

        class FeedListHolder extends BaseViewHolder {
        	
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
                // Both images come from separate ImageUrls.getImageUrl() calls; this holder reads
                // nothing from presenter.articles, so its content doesn't depend on position.
                ImageLoader.getInstance().display(mImageFeedListHeadImage, ImageUrls.getImageUrl(),12);
                ImageLoader.getInstance().display(mImageFeedListPhoto, ImageUrls.getImageUrl(),12);
                RxView.clicks(mImageBtnFeedListFollow).throttleFirst(1000, TimeUnit.MILLISECONDS)
                		.subscribe(new Action1<Void>() {
                			
                			@Override
                			public void call(Void aVoid) {
                			}
                		});
                RxView.clicks(mLinearLayoutLike).throttleFirst(1000, TimeUnit.MILLISECONDS)
                		.subscribe(new Action1<Void>() {
                			
                			@Override
                			public void call(Void aVoid) {
                			}
                		});
                RxView.clicks(mLinearLayoutComment).throttleFirst(1000, TimeUnit.MILLISECONDS)
                		.subscribe(new Action1<Void>() {
                			
                			@Override
                			public void call(Void aVoid) {
                			}
                		});
            }
        }

        class PhotoWallHolder extends BaseViewHolder {
            class UserRecommendHolder extends BaseViewHolder {

                @BindView(R.id.recycler)
                RecyclerView recyclerView;

                @BindView(R.id.header)
                TextView header;

                PhotoWallHolder parentHolder;

                protected UserRecommendHolder() {
                    super(null);
                }

                @Override
                public void bind(int position) {
                    // Each bind builds a fresh horizontal layout manager and a new
                    // UserRecommendAdapter over the same presenter.articles list the outer adapter
                    // shows.
                    Context context = itemView.getContext();
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(new UserRecommendAdapter(itemView.getContext(), recyclerView,presenter.articles));
                    ViewHelper.disableEdgeEffects(recyclerView);
                }
            }

            class VideoHolder extends BaseViewHolder{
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

                PhotoWallHolder parentHolder;

                protected VideoHolder() {
                    super(null);
                }

                @Override
                public void bind(int position) {

                    // Video rows take the article at the adapter position, so the list must have
                    // an entry there.
                    final Article article = presenter.articles.get(position);
                    // The thumbnail goes into the player's own thumbImageView before setUp
                    // receives the video URL and subtitle.
                    ImageLoader.getInstance().display(live_video.thumbImageView, article.cover);
                    live_video.setUp(article.videoUrl, 1,article.subTitle);
                    name.setText(article.autherName);
                    time.setText(article.time);
                    content.setText(article.summary);

                    // The like path follows the current state: a liked article gets
                    // tutorial/cancel_like, an unliked one tutorial/like.
                    bindLike(article.articleId, likes, article, article.liked ? "tutorial/cancel_like" : "tutorial/like");
                    bindAvatar(icon, article.avatars, article.autherId);
                    // Tapping the row opens VideoDetailActivity with the article under
                    // snow_video_path; tapping comments opens the same screen and also sets
                    // is_show_keyboard to true.
                    RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                           .subscribe(new Action1<Void>() {
                               @Override
                               public void call(Void aVoid) {
                                   itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                           .putExtra("snow_video_path",article));
                               }
                           });
                    RxView.clicks(comments).throttleFirst(1000, TimeUnit.MILLISECONDS)
                           .subscribe(new Action1<Void>() {
                               @Override
                               public void call(Void aVoid) {
                                   itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                           .putExtra("snow_video_path", article)
                                           .putExtra("is_show_keyboard", true));
                               }
                           });
                }

                @Override
                public void onShow(View view, int position) {
                    Logger.e(position);
                    // Playback starts here and is paused in onHide; both log the position they
                    // receive.
                    live_video.start();
                }

                @Override
                public void onHide(View view, int position) {
                    Logger.e(position);
                    live_video.pause();
                }
            }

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

            public PhotoWallHolder(Context context, int layout, ViewGroup container) {
                super(context, layout, container);
            }

            @Override
            public void bind(final int position) {
                // Photo rows index presenter.articles directly; the entry at position supplies
                // every text, tag, image and flag below.
                final Article article = presenter.articles.get(position);

                comments.setText(String.valueOf(article.remarkCount));

                // String.valueOf renders a null name or summary as the text "null", while time
                // goes through TextUtils.isEmpty, so a null or empty time shows as an empty
                // string.
                name.setText(String.valueOf(article.autherName));

                time.setText(TextUtils.isEmpty(article.time) ? "" : (article.time));

                content.setText(String.valueOf(article.summary));

                final List<LiveTag> tagViews = article.tagViews;
                // A null tag list hides the group; a non-null empty list shows it with no tags.
                if (tagViews != null) {
                    ArrayList<String> values = new ArrayList<>();
                    for (int i = 0; i < tagViews.size(); i++) {
                        // Labels are built from each tag's toString(), but the click lookup below
                        // compares against name, so a tag is found only when those two agree.
                        values.add(tagViews.get(i).toString());
                    }
                    tags.setVisibility(View.VISIBLE);
                    tags.setTags(values.toArray(new String[values.size()]));
                    tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String s) {
                            // the last tag with a matching name wins
                            LiveTag clickedTopic = null;
                            for (LiveTag topicTag : tagViews) {
                                if (topicTag.name.equals(s)) {
                                    clickedTopic = topicTag;
                                }
                            }
                            Intent intent = new Intent(itemView.getContext(), TopicArticleActivity.class);
                            intent.putExtra(TopicArticleActivity.EXTRA_TOPIC, clickedTopic);
                            itemView.getContext().startActivity(intent);
                        }
                    });
                } else {
                    tags.setVisibility(View.GONE);
                }

                // Like and follow state are reapplied on every bind, so recycled rows reflect the
                // current article.
                likes.setSelected(article.liked);

                follow.setImageResource(article.followedAuther ? R.drawable.icon_followed : R.drawable.icon_follow);

                final List<ImageBean> imageViews = article.imageViews;
                // Each ImageBean's normal URL fills both path and thumbPath of a Photo for the
                // wall and of a PhotoItem for the browser intent, keeping the two lists
                // index-aligned: three beans give three of each.
                if (imageViews != null) {
                    final ArrayList<Photo> photos = new ArrayList<>();
                    final ArrayList<PhotoItem> photoItems = new ArrayList<>();
                    for (int i = 0; i < imageViews.size(); i++) {
                        ImageBean imageBean = imageViews.get(i);

                        PhotoItem photoItem = new PhotoItem();
                        photoItem.path = imageBean.normal;
                        photoItem.thumbPath = imageBean.normal;
                        photoItems.add(photoItem);

                        Photo photo = new Photo();
                        photo.path = imageBean.normal;
                        photo.thumbPath = imageBean.normal;
                        photos.add(photo);
                    }
                    photo_wall.setVisibility(View.VISIBLE);
                    // The wall is sized from photos, while the intent carries photoItems under
                    // vesta_photo and the clicked item under vesta_position.
                    photo_wall.setSize(photos);
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<ImageView> videos, PhotoItem photoItem) {
                            Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            intent.putParcelableArrayListExtra("vesta_photo", photoItems);
                            intent.putExtra("vesta_position", photoItem);

                            TransitionHelper transitionHelper = TransitionHelper.with(presenter.fragment.getActivity());
                            // photoItem.position must be a valid index into the image views the wall
                            // reports. That view becomes the shared element for the transition.
                            transitionHelper.addSharedElement(videos.get(photoItem.position), "vesta_image").startActivity(intent);
                        }
                    });
                } else {
                    // Null imageViews hide the wall entirely.
                    photo_wall.setVisibility(View.GONE);
                }

                // A row tap opens PhotoDetailActivity with the article under photo_detail; the
                // comments tap adds is_show_keyboard set to true.
                RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                        .putExtra("photo_detail", article));
                            }
                        });
                RxView.clicks(comments).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), PhotoDetailActivity.class)
                                        .putExtra("photo_detail", article)
                                        .putExtra("is_show_keyboard", true));
                            }
                        });
                RxView.clicks(share).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                            }
                        });

                bindAvatar(icon, article.avatars, article.autherId);
                // Same state-driven choice as the video row, with find/cancel_like for a liked
                // article and find/like otherwise.
                bindLike(article.articleId, likes, article, article.liked ? "find/cancel_like" : "find/like");

                bindFollow(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onSuccess(BaseBean response) {
                        //更新关注为true 状态
                        for (Article bean : presenter.articles) {
                            // Every article whose autherId equals the followed one is marked, not
                            // just this row: if rows 2, 4 and 9 share the author, all three switch
                            // to icon_followed after the refresh.
                            if (bean.autherId == article.autherId) {
                                bean.followed = true;
                                bean.followedAuther = true;
                            }
                        }
                        // notifyDataSetChanged rebinds all visible rows so their follow icons read
                        // the updated followedAuther flags.
                        SkatingAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Delegates to createHolder, which picks the holder class from the view type.
            return createHolder(parent, viewType);
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefaultViewHolder(int viewType) {
            return presenter.recyclerView.findViewHolderForAdapterPosition(viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the article's layoutType, a layout resource id that createHolder
            // switches on.
            return presenter.articles.get(position).layoutType;
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so changes to presenter.articles must
            // be followed by an adapter notification.
            return presenter.articles.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Holders fetch their own data by position; the adapter passes nothing else.
            holder.bind(position);
        }

        /**
         * Six layouts map to dedicated holders; every other value, including any unknown
         * layoutType, becomes a FooterHolder that inflates that same layout id. For example,
         * layoutType item_topic gives a TopicHolder built on item_topic.
         */
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            BaseViewHolder holder;
            switch (viewType) {
                case R.layout.item_photo_wall:
                    holder = new PhotoWallHolder(context, viewType, parent); break;
                case R.layout.item_normal_header:
                    holder = new HeaderHolder(context, viewType, parent); break;
                case R.layout.item_banner:
                    holder = new BannerHolder(context, viewType, parent); break;
                case R.layout.item_top_recommended:
                    holder = new TopRecommendHolder(context, viewType, parent); break;
                case R.layout.item_live_item:
                    holder = new HotLiveHolder(context, viewType, parent); break;
                case R.layout.item_topic:
                    holder = new TopicHolder(context, viewType, parent); break;
                default:
                    holder = new FooterHolder(context, viewType, parent); break;
            }
            return holder;
        }
        
        /**
         * Holders read articles, fragment and bindArticleClick through this reference, and
         * getItemCount and getItemViewType read the list through it too, so it must be assigned
         * before the RecyclerView asks the adapter for items.
         */
        SkatingPresenter presenter;
    }
    
}
