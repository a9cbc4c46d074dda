/*
 * Lists the articles of one topic passed in through the intent, and pull-to-refresh reloads the
 * same topic. onCreate reads the topic, titles the toolbar and starts loadArticles. That method
 * fetches the topic's articles on an IO thread, copies the server's paging state into the shared
 * page field, tags each article with its row layout and hands the list to the adapter on the main
 * thread. The adapter picks a video or photo-wall holder from that layout id, and each holder
 * fills its row from the article at its position.
 */
package com.elmetra.snowx.ui.course;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.entity.Recommend;
import com.elmetra.bowtie.image.PhotoLayout;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.PhotoItem;
import unnamed.ResponseMapper;
import rx.Subscriber;
import rx.Subscription;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.LiveTag;
import unnamed.TransitionHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 主题文章列表
 *
 */
public class TopicArticleActivity extends BaseActivity implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent key under which callers put the parcelable LiveTag topic; onCreate dereferences the
     * extra directly, so callers must always supply it.
     */
    public static String       EXTRA_TOPIC = "topic_article_extre";
    @BindView(R.id.toolbar)
    Toolbar                    mToolBar;
    @BindView(R.id.refresh)
    SwipeRefreshLayout         mSwipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView               mRecyclerView;
    TopicArticleAdapter        adapter;
    /**
     * Paging state of the latest response, written by the mapping step on the IO thread and read
     * in onNext on the main thread to decide between replacing and appending rows.
     */
    MultiPage.Page             page        = new MultiPage.Page();
    /**
     * Boxed id of the current topic, kept so onRefresh can reload the same topic.
     */
    Long topicId;
    /**
     * The pending article request, released when the activity is destroyed.
     */
    Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        // mToolBar and the other bound fields are used right below, so they must already be bound
        // once setContentView returns.
        setContentView(R.layout.activity_topic);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setSingleLine(true);
        // Centred, full-height layout params put the title in the middle of the toolbar instead of
        // beside the navigation icon.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mToolBar.addView(title, params);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        adapter = new TopicArticleAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(mRecyclerView);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xFF33B5E5, 0xFFFFBB33, 0xFF99CC00, 0xFFFF4444);
        ViewHelper.disableEdgeEffects(mRecyclerView);
        LiveTag topic = getIntent().getParcelableExtra(EXTRA_TOPIC);
        // A null or empty topic name leaves the title blank.
        if (!TextUtils.isEmpty(topic.name)) {
            title.setText(topic.name);
        }
        topicId = new Long(topic.id);
        loadArticles(topicId);
    }

    /**
     * Each call stores its subscription in the field that onDestroy unsubscribes. Responses that
     * ResponseMapper rejects are dropped by filter, so such a request completes without onNext and
     * only clears the refresh spinner.
     */
    void loadArticles(Long tagId) {
        subscription = ServiceFactory.getInstance().create(FindService.class)
                //找到同一主题的文章列表
                .findTagArticles(tagId).filter(new ResponseMapper())
                .map(new Func1<ApiResponse<Recommend>, LinkedList<Article>>() {
                    @Override
                    public LinkedList<Article> call(ApiResponse<Recommend> recommendResponse) {
                        Recommend recommend = recommendResponse.data;
                        // Paging is copied here, before the list is emitted, so page.curPage
                        // already holds this response's page when onNext reads it.
                        page.curPage = recommend.page.curPage;
                        page.hasNext = recommend.page.hasNext;
                        LinkedList<Article> articles = new LinkedList<>();
                        for (Article a : recommend.articles) {
                            // typeToLayout turns the server type into a layout resource id, which
                            // the adapter later returns as the view type and switches on.
                            a.layoutType = Article.typeToLayout(a.type);
                            articles.add(a);
                        }
                        return articles;
                    }
                }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkedList<Article>>() {
                    @Override
                    public void onCompleted() {
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "获取失败");
                        // On failure the spinner is still stopped, so a failed pull-to-refresh
                        // does not leave it spinning.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onNext(LinkedList<Article> articles) {
                        Logger.d(articles.toString());
                        // With curPage 0 the adapter replaces all rows; with any other page it
                        // appends after the existing ones.
                        adapter.addArticles(articles, page.curPage);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onRefresh() {
        // Reloads the same topic id; whether rows are replaced or appended depends on the curPage
        // the server returns.
        loadArticles(topicId);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // subscription is null if loadArticles never assigned one; unsubscribing before
        // super.onDestroy keeps the callbacks from touching views of a destroyed activity.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * Adapter over the topic's articles, kept in a CopyOnWriteArrayList whose writes copy the
     * backing array. The holders are inner classes that read this outer list by position.
     */
    public class TopicArticleAdapter extends BaseRecyclerAdapter {
        private CopyOnWriteArrayList<Article> articles = new CopyOnWriteArrayList<Article>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // The view type is the article's layout resource id, set in loadArticles.
            Article article = articles.get(position);
            return article.layoutType;
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            BaseViewHolder holder;
            // Only item_video_play gets a VideoHolder; every other value falls through to a
            // PhotoWallHolder inflated from item_photo_wall.
            switch (viewType) {
                case R.layout.item_video_play:
                    holder = new VideoHolder(context, R.layout.item_video_play, parent);
                    break;
                default:
                    holder = new PhotoWallHolder(context, R.layout.item_photo_wall, parent);
            }
            return holder;
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // Binding is delegated to the holder, which looks up its own article by position.
            holder.bind(position);
        }

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int position) {
            // Maps an adapter position to its on-screen holder, or null when that row is not laid
            // out.
            return mRecyclerView.findViewHolderForAdapterPosition(position);
        }

        //添加文章
        public void addArticles(List<Article> articles, int page) {
            // Page 0 starts fresh: the list is cleared, so start becomes 0. For example, with 10
            // rows a page-2 batch of 5 is inserted at 10 and notified as range 10 to 14, while a
            // page-0 batch of 5 leaves 5 rows and redraws them all.
            if (page == 0) {
                this.articles.clear();
            }
            int start = this.articles.size();
            this.articles.addAll(start, articles);
            if (page == 0) {
                notifyDataSetChanged();
            } else {
                // articles here is the parameter, so the range count is the number of new rows,
                // not the list total.
                notifyItemRangeInserted(start, articles.size());
            }
        }

        /**
         * Row for video articles: it shows a thumbnail and keeps a player running only while the
         * row is attached.
         */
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

            public VideoHolder(Context context, int layoutId, ViewGroup parent) {
                super(context, layoutId, parent);
            }

            @Override
            public void bind(int position) {
                Article article = articles.get(position);
                ImageLoader.getInstance().loadAvatar(icon, article.avatars);
                //视频
                List<String> imageViews = article.images;
                // A null or empty image list leaves the player thumbnail as it was.
                if (imageViews != null && imageViews.size() > 0) {
                    ImageLoader.getInstance().load(live_video.thumbImageView, imageViews.get(0));
                }
                //模拟加载视频
                live_video.setUp("rtmp://live.hkstv.hk.lxdns.com/live/hks", 1, "示例直播");

                follow.setSelected(new Random().nextBoolean());
                follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed :
                        R.drawable.icon_follow);
                // throttleFirst passes the first click and drops further clicks for the next 1000
                // ms, so rapid taps toggle the follow state once.
                RxView.clicks(follow).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void v) {
                                follow.setSelected(!follow.isSelected());
                                follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed :
                                        R.drawable.icon_follow);
                            }
                        });
            }

            /**
             * Playback starts when the row enters the window and the player is released when it
             * leaves, so only attached rows hold a running player.
             */
            @Override
            public void onViewAttachedToWindow(View itemView, int position) {
                Logger.d(position);
                live_video.startVideo();
            }

            @Override
            public void onViewDetachedFromWindow(View itemView, int position) {
                Logger.d(position);
                live_video.release();
            }
        }

        /**
         * Row for photo articles: author line, counts, tags and a grid of images that opens a
         * photo browser on tap.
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

            public PhotoWallHolder(Context context, int layoutId, ViewGroup parent) {
                super(context, layoutId, parent);
            }

            @Override
            public void bind(int position) {
                Article article = articles.get(position);
                ImageLoader.getInstance().loadAvatar(icon, article.avatars);
                likes.setText(String.valueOf(article.likeCount));
                comments.setText(String.valueOf(article.remarkCount));
                name.setText(String.valueOf(article.autherName));
                // A null or empty time shows an empty string.
                time.setText(String.valueOf(TextUtils.isEmpty(article.time) ? "" : article.time));
                content.setText(String.valueOf(article.summary));
                final List<LiveTag> tagViews = article.tagViews;
                // A null tag list hides the TagGroup; an empty list still shows it, with no tags.
                if (tagViews != null) {
                    tags.setVisibility(View.VISIBLE);
                    List<String> tagStrings = new ArrayList<>();
                    for (int i = 0; i < tagViews.size(); i++) {
                        // The tag text comes from each LiveTag's toString.
                        tagStrings.add(tagViews.get(i).toString());
                    }
                    tags.setTags(tagStrings.toArray(new String[tagStrings.size()]));
                    tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tagStr) {
                            Logger.d(tagStr);
                        }
                    });
                } else {
                    tags.setVisibility(View.GONE);
                }

                likes.setSelected(article.liked);
                follow.setSelected(!follow.isSelected());
                follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed :
                        R.drawable.icon_follow);
                //list photos
                final List<ImageBean> imageViews = article.imageViews;
                // Without images the wall is hidden. Otherwise each ImageBean's normal URL serves
                // as both full and thumbnail path in two parallel lists: the Photo entries go to
                // setSize and the PhotoItem entries to the browser intent.
                if (imageViews != null) {
                    photo_wall.setVisibility(View.VISIBLE);
                    ArrayList<Photo> photos = new ArrayList<Photo>();
                    // Final so the click listener below can hand the whole list to the browser.
                    final ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
                    for (int i = 0; i < imageViews.size(); i++) {
                        ImageBean imageBean = imageViews.get(i);
                        PhotoItem item = new PhotoItem();
                        item.path = imageBean.normal;
                        item.thumbPath = imageBean.normal;
                        photoItems.add(item);

                        Photo photo = new Photo();
                        photo.path = imageBean.normal;
                        photo.thumbPath = imageBean.normal;
                        photos.add(photo);
                    }
                    photo_wall.setSize(photos);
                    //展示大图
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<ImageView> vies, PhotoItem photoItem) {
                            //切换大图
                            Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            // The browser receives every item plus the tapped one, and the
                            // ImageView at the tapped item's position becomes the shared element
                            // named vesta_image for the transition.
                            intent.putParcelableArrayListExtra("vesta_photo", photoItems);
                            intent.putExtra("vesta_position", photoItem);
                            TransitionHelper.with(TopicArticleActivity.this)
                                    .addSharedElement(vies.get(photoItem.position), "vesta_image")
                                    .startActivity(intent);
                        }
                    });
                } else { //隐藏PhotoLayout
                    photo_wall.setVisibility(View.GONE);
                }
                follow.setSelected(new Random().nextBoolean());
                follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed :
                        R.drawable.icon_follow);
                RxView.clicks(follow).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void v) {
                            }
                        });
            }
        }
    }
}
