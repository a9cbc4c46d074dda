/*
 * Shows one article as a list: a header row built from the Article in the starting Intent,
 * followed by comments fetched page by page through FindService. onCreate reads the article, sets
 * up the throttled like button and requests page 0. Refresh and a sent comment also reload page 0,
 * while load-more asks for the page after the one the server last reported. Each comment response
 * writes the server's paging into the shared page field on the io thread, then hands the comments
 * to the adapter and updateLoadState on the main thread.
 */
package com.elmetra.snowx.ui.video;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.elmetra.android.recyclerview.x.XRecyclerView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.entity.Comment;
import com.elmetra.snowx.entity.CommentResponse;
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.course.TopicArticleActivity;
import com.elmetra.snowx.widget.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import unnamed.DividerDecoration;
import unnamed.FollowCallback;
import unnamed.ImageLoader;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.PhotoItem;
import unnamed.ResponseMapper;
import rx.Subscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.ToastUtil;
import unnamed.LiveTag;
import unnamed.TransitionHelper;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class PhotoDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XRecyclerView.LoadingListener {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler)
    XRecyclerView mRecyclerView;
    PhotoDetailListAdapter adapter;
    @BindView(R.id.input_editor)
    AppCompatEditText input_editor;
    @BindView(R.id.footer)
    View footer;
    @BindView(R.id.input_send)
    TextView send;
    @BindView(R.id.input_share)
    FrameLayout share;
    @BindView(R.id.iv_like)
    ImageView likes;
    /**
     * Set from the Intent in onCreate. The like button, comment requests and the header row all
     * read it, and the like handler flips its liked flag in place.
     */
    Article article;
    /**
     * Paging state shared between methods: loadComments overwrites curPage and hasNext from each
     * response, and onLoadMore and updateLoadState read them.
     */
    MultiPage.Page page = new MultiPage.Page();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        initViews();
        // If the photo_detail extra is missing, article stays null and the next line throws.
        article = getIntent().getParcelableExtra("photo_detail");
        //设置初始值
        likes.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
        // throttleFirst passes the first tap and drops further taps for one second. The endpoint
        // is chosen from article.liked at tap time, and that flag only flips once the server
        // answers.
        RxView.clicks(likes).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onClick((Void) o);
            }

            public void onClick(Void aVoid) {
                //执行点赞或取消
                likeArticle(article.articleId, likes, article.liked ? "find/cancel_like" : "find/like");
            }
        });
        // Without is_show_keyboard, the keyboard starts hidden and so does the send button; the
        // visibility listener in initViews shows send again when the keyboard opens.
        if (!getIntent().getBooleanExtra("is_show_keyboard", false)) {
            //隐藏键盘
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            send.setVisibility(View.GONE);
        }
        // Page 0 clears any held comments and redraws the whole list.
        loadComments(0);
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtil.hideKeyboard(v);
                finish();
            }
        });
        adapter = new PhotoDetailListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(SnowXApp.getContext()).colorResId(R.color.divider).size(1).build());
        ViewHelper.disableEdgeEffects(mRecyclerView);
        ViewHelper.disableEdgeEffects(mRecyclerView);
        // Registers this activity for the list's loading callbacks, which are handled by onRefresh
        // and onLoadMore below.
        mRecyclerView.setLoadingListener(this);

        // While the keyboard is up, only send shows in the bottom bar; when it goes down, share
        // and like return and send hides.
        KeyboardUtils.attach(this, (KPSwitchPanelFrameLayout) findViewById(R.id.rootPanel), new KeyboardUtils.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean keyBoardOn) {
                if (keyBoardOn) {
                    send.setVisibility(View.VISIBLE);
                    share.setVisibility(View.GONE);
                    likes.setVisibility(View.GONE);
                } else {
                    share.setVisibility(View.VISIBLE);
                    likes.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the video player whenever the activity pauses.
        JCVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first, and the activity finishes only when
        // consumeBackPress returns false.
        if (!JCVideoPlayer.consumeBackPress()) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Reloading page 0 makes updateComments clear the list before adding the fresh comments.
        loadComments(0);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page without changing curPage; the response then sets curPage to the
        // server's value. With curPage 2 and hasNext true, page 3 is requested.
        if (page.hasNext)
            loadComments(page.curPage + 1);
        else
            mRecyclerView.setNoMore(true);
    }

    /**
     * Sends the like or cancel request named by type. Only a response that reaches onNext flips
     * article.liked and swaps the icon, so on error both stay as they were.
     */
    private void likeArticle(Long articleId, final ImageView image, String type) {
        ServiceFactory.getInstance().createService(FindService.class)
                .LikeAction(type, articleId)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return extractResult((ApiResponse) o);
                    }

                    public Object extractResult(ApiResponse<ApiResponse.ApiResult> response) {
                        return response.result;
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
                        ErrorMessages2.getErrorMessage(e, "网络问题");
                    }

                    @Override
                    public void onNext(Object o) {
                        // The flag is toggled rather than set, because the next tap reads it to
                        // choose between like and cancel.
                        article.liked = !article.liked;
                        image.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
                    }
                });
    }

    /**
     * The map step runs on the io thread and writes the server's curPage and hasNext into the
     * field before onNext runs on the main thread. That is why onNext reads the field rather than
     * the requested number.
     */
    void loadComments(final int page) {
        Long articleId = new Long(article.articleId);
        ServiceFactory.getInstance().createService(FindService.class)
                .findRemarks(articleId, page)
                .filter(new ResponseMapper())
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return extractComments((ApiResponse<CommentResponse>) o);
                    }

                    public LinkedList<Comment> extractComments(ApiResponse<CommentResponse> response) {
                        CommentResponse result = response.data;
                        // The parameter named page hides the field, so the field has to be reached
                        // through PhotoDetailActivity.this.
                        PhotoDetailActivity.this.page.curPage = result.page.curPage;
                        PhotoDetailActivity.this.page.hasNext = result.page.hasNext;
                        return result.remarks;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LinkedList<Comment>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "获取失败");
                        // Passes the requested page with count -1, which always takes the first
                        // branch of updateLoadState.
                        updateLoadState(page, -1);
                    }

                    @Override
                    public void onNext(LinkedList<Comment> comments) {
                        Logger.debug(comments.toString());
                        // Uses the page the server reported, so a response for page 0 clears the
                        // list and any other page appends.
                        adapter.updateComments(comments, PhotoDetailActivity.this.page.curPage);
                        updateLoadState(PhotoDetailActivity.this.page.curPage, comments.size());
                    }
                });
    }

    /**
     * Decides how to end the list's loading state. A -1 in either argument marks a failure, a
     * field curPage of 0 is a full load, an empty later page sets no-more, and a non-empty later
     * page takes the last branch. For example, curPage 3 with 0 comments calls setNoMore(true).
     */
    private void updateLoadState(int page, int count) {
        if (page == -1 || count == -1) {
            mRecyclerView.x();
        } else {
            // Reads the field rather than the argument; when called from onNext, both hold the
            // same value.
            if (this.page.curPage == 0) {
                mRecyclerView.x();
            } else {
                if (count == 0) {
                    mRecyclerView.setNoMore(true);
                } else {
                    mRecyclerView.w();
                }
            }
        }
    }

    /**
     * One header row sits at position 0 and each comment has a row after it, so comment i is at
     * adapter position i + 1.
     */
    public class PhotoDetailListAdapter extends BaseRecyclerAdapter {
        /**
         * Holds Comment objects and is filled only by updateComments.
         */
        List comments = new ArrayList();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        /**
         * The view type is a layout id and is passed to the holder as its layoutId; any type other
         * than the header layout gets a comment holder.
         */
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            BaseViewHolder holder = null;
            switch (viewType) {
                case R.layout.item_photo_detail:
                    holder = new PhotoDetailHolder(context, viewType, parent);
                    break;
                default:
                    holder = new VideoCommentHolder(context, viewType, parent);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            int viewType;
            switch (position) {
                case 0:
                    viewType = R.layout.item_photo_detail;
                    break;
                default:
                    viewType = R.layout.item_video_comment;
                    break;
            }
            return viewType;
        }

        @Override
        public int getItemCount() {
            // The +1 counts the header, so the list still shows one row when there are no
            // comments.
            return comments.size() + 1;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int position) {
            // RecyclerView returns null here for positions that are not currently laid out.
            return mRecyclerView.findViewHolderForAdapterPosition(position);
        }

        /**
         * Page 0 replaces the list and redraws everything. Any other page appends at the end and
         * calls b with the new total and the added count; for example, 10 held plus 10 new gives
         * b(20, 10).
         */
        public void updateComments(LinkedList<Comment> comments, int page) {
            if (page == 0) {
                this.comments.clear();
            }

            this.comments.addAll(this.comments.size(), comments);

            if (page == 0) {
                notifyDataSetChanged();
            } else {
                b(this.comments.size(), comments.size());
            }
        }

        class PhotoDetailHolder extends BaseViewHolder {
            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.desc)
            TextView desc;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.ib_follow)
            ImageView follow;
            @BindView(R.id.photo_wall)
            PhotoLayout photo_wall;
            @BindView(R.id.tags)
            TagGroup tags;

            public PhotoDetailHolder(Context context, int layoutId, ViewGroup parent) {
                super(context, layoutId, parent);
            }

            /**
             * Fills the header from the activity's article; position is not used.
             */
            @Override
            public void bind(int position) {
                //加载信息
                ImageLoader.getInstance().load(icon, article.avatars);
                title.setText(article.title);
                if (TextUtils.isEmpty(article.title))
                    title.setVisibility(View.GONE);
                name.setText(article.autherName);
                desc.setText(article.summary);
                //标签
                final List<LiveTag> tagViews = article.tagViews;
                // A null tag list hides the tag group; otherwise each tag's toString text is
                // shown.
                if (tagViews != null) {
                    ArrayList<String> tagArray = new ArrayList<>();
                    for (int i = 0; i < tagViews.size(); i++) {
                        tagArray.add(tagViews.get(i).toString());
                    }
                    tags.setTags(tagArray.toArray(new String[tagArray.size()]));
                    tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tag) {
                            // Checks every tag and keeps the last one whose name equals the
                            // clicked text. If none matches, topic stays null and the Intent
                            // carries null.
                            LiveTag topic = null;
                            for (LiveTag tp : tagViews) {
                                topic = tp.name.equals(tag) ? tp : topic;
                            }
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), TopicArticleActivity.class)
                                    .putExtra(TopicArticleActivity.EXTRA_TOPIC, topic));
                        }
                    });
                    tags.setVisibility(View.VISIBLE);
                } else {
                    tags.setVisibility(View.GONE);
                }
                //配置photoWall
                final List<ImageBean> imageViews = article.imageViews;
                // Builds two parallel lists from each image's normal URL, which serves as both
                // path and thumbnail: photos sizes the wall, and photoItems goes to the photo
                // browser.
                if (imageViews != null) {
                    final ArrayList<Photo> photos = new ArrayList<>();
                    final ArrayList<PhotoItem> photoItems = new ArrayList<PhotoItem>();
                    for (int i = 0; i < imageViews.size(); i++) {
                        final ImageBean imageBean = imageViews.get(i);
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
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<ImageView> imageViews, final PhotoItem item) {
                            Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            // The browser gets every image, plus the tapped item as its position
                            // extra.
                            intent.putParcelableArrayListExtra("vesta_photo", photoItems);

                            intent.putExtra("vesta_position", item);
                            // The view at item.position becomes the shared element, so
                            // item.position has to index the list that PhotoLayout passes in.
                            TransitionHelper.with(PhotoDetailActivity.this)
                                    .addSharedElement(imageViews.get(item.position), "vesta_image")
                                    .startActivity(intent);
                        }
                    });
                } else {
                    photo_wall.setVisibility(View.GONE);
                }
                // Tapping the avatar opens the author's profile, with autherId widened to long for
                // key_id.
                RxView.clicks(icon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                onClick((Void) o);
                            }

                            public void onClick(Void aVoid) {
                                itemView.getContext().startActivity(new Intent(itemView.getContext(), UserInfoActivity.class)
                                        .putExtra("key_id", (long) article.autherId));
                            }
                        });
                //设置followed
                article.followed = article.followedAuther;
                // followed is copied from followedAuther first because setFollowState receives the
                // article; the callback ignores the result.
                setFollowState(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onResult(BaseBean bean) {
                    }
                });
            }
        }

        class VideoCommentHolder extends BaseViewHolder {
            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.comment)
            TextView comment;

            public VideoCommentHolder(Context context, int layoutId, ViewGroup parent) {
                super(context, layoutId, parent);
            }

            @Override
            public void bind(int position) {
                // position - 1 skips the header row, so comment 0 is at position 1.
                final Comment item = (Comment) comments.get(position - 1);
                ImageLoader.getInstance().load(icon, item.avatars);
                name.setText(item.name);
                time.setText(item.time);
                comment.setText(item.content);
                RxView.clicks(icon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(
                        new Action1() {
                            @Override
                            public void call(Object o) {
                                onClick((Void) o);
                            }

                            public void onClick(Void aVoid) {
                                // Opens the commenter's profile, using uid as key_id.
                                startActivity(new Intent(PhotoDetailActivity.this, UserInfoActivity.class).putExtra("key_id", item.uid));
                            }
                        });
            }
        }
    }


    /**
     * Bound to the send button in PhotoDetailActivity_ViewBinding.
     */
    @OnClick(R.id.input_send)
    public void send() {
        String comment = input_editor.getText().toString();
        // With empty text, a toast is shown and no request is sent.
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show("您还未输入内容");
            return;
        }
        Long articleId = new Long(article.articleId);
        ServiceFactory.createService(FindService.class)
                .addRemarks(articleId, comment)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return extractResult((ApiResponse) o);
                    }

                    public Object extractResult(ApiResponse<ApiResponse.ApiResult> response) {
                        return response.result;
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The keyboard is hidden on failure too, but the typed text is kept.
                        KeyboardUtil.hideKeyboard(input_editor);
                        ErrorMessages2.getErrorMessage(e, "评论失败");
                    }

                    @Override
                    public void onNext(Object o) {
                        // On success, the editor is cleared, the keyboard is hidden and page 0 is
                        // reloaded, so the list is rebuilt from the server's current comments.
                        input_editor.setText("");
                        KeyboardUtil.hideKeyboard(input_editor);
                        loadComments(0);
                    }
                });
    }
}
