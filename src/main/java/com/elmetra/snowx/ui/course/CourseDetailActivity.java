/*
 * Plays one course video and shows a course header with a paged comment list beneath it, plus a
 * footer for posting a comment, liking and sharing. onCreate reads the video id, title, summary,
 * video data and liked flag from the intent, starts playback and wires pull-to-refresh and
 * load-more to loadComments. loadComments fetches a page, records its page state in pageInfo,
 * hands the comments to the adapter and then calls updatePagingState to end the list's loading
 * indicator. The like flag, pageInfo and the adapter's comment list are shared between network
 * callbacks and the UI. Watch progress is reported on completion or, failing that, on pause.
 */
package com.elmetra.snowx.ui.course;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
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
import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.entity.Comment;
import com.elmetra.snowx.entity.CommentResponse;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.BaseActivity;
import unnamed.BackTransition;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.ApiResponse;
import rx.functions.Action1;
import unnamed.DividerDecoration;
import rx.functions.Func1;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import rx.Subscriber;
import rx.Subscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.ShareHelper;
import unnamed.ApiResult;

import static unnamed.VideoProgressReporter.reportProgress;
import unnamed.ToastUtil;
import unnamed.TransitionBuilder;

public class CourseDetailActivity extends BaseActivity {

    @BindView(R.id.live_video)
    VideoView live_video;

    @BindView(R.id.recycler)
    XRecyclerView mRecyclerView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.input_editor)
    AppCompatEditText input_editor;

    @BindView(R.id.footer)
    View footer;

    @BindView(R.id.iv_like)
    ImageView like;

    @BindView(R.id.input_send)
    TextView send;

    @BindView(R.id.input_share)
    FrameLayout share;

    @BindView(R.id.input_likes)
    FrameLayout likes;

    /**
     * Read from the key_id extra in onCreate, and -1 when the extra is missing; used for every
     * request and every progress report.
     */
    long videoId;
    /**
     * Passed to the player as its data source and to ShareHelper when sharing.
     */
    String shareData;
    String authorId;
    String title;
    String summary;
    /**
     * Null-checked in onBackPressed; when present it runs the exit transition instead of a plain
     * finish.
     */
    private BackTransition transitionHelper;
    VideoDetailListAdapter adapter = new VideoDetailListAdapter();
    /**
     * Holds the last page index and hasNext flag from the server; onLoadMore asks for curPage + 1
     * only while hasNext is true.
     */
    MultiPage.Page pageInfo = new MultiPage.Page();
    /**
     * Set from the key_liked extra, flipped only after a like or unlike request succeeds, and used
     * to pick both the icon and the endpoint.
     */
    AtomicBoolean liked = new AtomicBoolean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window setup happens before super.onCreate and before the content view exists.
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_video_detail);
        // setupViews uses the bound view fields, so it has to follow setContentView.
        setupViews();
        // The thumbnail gets a default cover and also serves as the shared element of the
        // transition built below.
        ImageLoader.getInstance().display(live_video.thumbImageView, ImageUrls.defaultCover());

        Intent intent = getIntent();
        videoId = intent.getLongExtra("key_id", -1);
        authorId = intent.getStringExtra("key_author_id");
        title = intent.getStringExtra("key_title");
        summary = intent.getStringExtra("key_summary");
        shareData = intent.getStringExtra("snow_x_data");
        liked.set(intent.getBooleanExtra("key_liked", false));
        // When false, the keyboard starts hidden and the send button is gone; the keyboard
        // listener in setupViews shows send again once the keyboard opens.
        final boolean kb = intent.getBooleanExtra("is_show_keyboard", false);

        live_video.setUp(shareData, 1, "");
        live_video.startVideo();
        like.setImageResource(liked.get() ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
        if (!kb) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            send.setVisibility(View.GONE);
        }
        // The thumbnail is registered as the shared view under this name; onBackPressed uses the
        // resulting helper for the exit animation.
        transitionHelper = TransitionBuilder.from(getIntent()).addSharedView(live_video.thumbImageView, "snow_transition_holder0").build(savedInstanceState);

        // Pull-to-refresh reloads from page 0, which appendComments treats as a reset; load-more
        // asks for the next page or marks the list as having no more.
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadComments(0);
            }

            @Override
            public void onLoadMore() {
                if (pageInfo.hasNext) {
                    loadComments(pageInfo.curPage + 1);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
    }

    private void setupViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent before being handled as a back press.
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });

        live_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the video takes focus from the comment editor; returning false leaves
                // the touch for the player itself.
                input_editor.clearFocus();
                return false;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(SnowXApp.getInstance())
                .colorResId(R.color.divider)
                .size(1)
                .build());
        ViewHelper.disableEdgeEffects(mRecyclerView);

        ViewHelper.disableEdgeEffects(mRecyclerView);

        // While the keyboard is up the footer swaps share and like for send and scrolls to the
        // last item. idx > 0 means at least one comment exists, since position 0 is the header:
        // with 3 comments the item count is 4 and the list scrolls to position 3.
        KeyboardUtil.attach(this, (KPSwitchPanelFrameLayout) findViewById(R.id.rootPanel), new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean keyboardShowing) {
                if (keyboardShowing) {
                    send.setVisibility(View.VISIBLE);
                    share.setVisibility(View.GONE);
                    likes.setVisibility(View.GONE);
                    final int idx = adapter.getItemCount() - 1;
                    if (idx > 0) {
                        mRecyclerView.scrollToPosition(idx);
                    }
                } else {
                    share.setVisibility(View.VISIBLE);
                    likes.setVisibility(View.VISIBLE);
                    send.setVisibility(View.GONE);
                }
            }
        });

        live_video.setOnProgressListener(new VideoView.OnProgressListener() {
            @Override
            public void onProgress(int progress, boolean isSlow) {
                // nothing
            }

            @Override
            public void onComplete() {
                // The Boolean tag marks playback as finished so onPause does not later report a
                // lower progress.
                live_video.setTag(true);
                // when complete. update progress to 100
                reportProgress(videoId, 100);
            }
        });

        // throttleFirst keeps the first click and drops any others within the next 3000 ms, so a
        // double tap sends one request. The endpoint is chosen from the like state at click time.
        RxView.clicks(likes)
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ServiceFactory.createService(FindService.class)
                                .LikeAction(liked.get() ? "tutorial/cancel_like" : "tutorial/like", videoId)
                                .subscribe(new Subscriber<ApiResult<ApiResult.Status>>() {
                                    @Override
                                    public void onNext(ApiResult<ApiResult.Status> apiResultApiResponse) {
                                        // State and icon flip only on a successful response; on
                                        // error both stay as they were.
                                        boolean nv = !liked.get();
                                        liked.set(nv);
                                        like.setImageResource(liked.get() ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        ErrorMessages2.getErrorMessage(e, "\u7f51\u7edc\u95ee\u9898");
                                    }

                                    @Override
                                    public void onCompleted() {
                                        // nothing
                                    }
                                });
                    }
                });

        // Sharing is throttled the same way, at most one share per 3000 ms.
        RxView.clicks(share)
                .throttleFirst(3000, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ShareHelper.share(shareData);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // All players are released so playback does not go on while the activity is paused.
        JCVideoPlayer.releaseAllVideos();
        // the tag is set once playback has completed
        if (!(live_video.getTag() instanceof Boolean) && live_video.getProgress() < 100) {
            // Reports only when playback has not completed and progress is under 100: pausing at
            // 40 reports 40, while after onComplete the tag suppresses any report because 100 was
            // already sent.
            reportProgress(videoId, live_video.getProgress());
        }
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden first so it closes even when the player consumes the back press.
        KeyboardUtil.hideKeyboard(input_editor);
        // When the player handles the back press itself, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (transitionHelper != null) {
            transitionHelper.exit(this);
        } else {
            // Without a transition helper the activity closes with no animation.
            finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Fetches one page of remarks for videoId; page 0 replaces the list and later pages append.
     * Any failure ends the loading indicator through updatePagingState(-1, -1).
     */
    void loadComments(int page) {
        ServiceFactory.createService(FindService.class)
                .findCourseRemarks(videoId, page)
                .subscribe(new Subscriber<ApiResponse<CommentResponse>>() {
                    @Override
                    public void onNext(ApiResponse<CommentResponse> response) {
                        CommentResponse result = response.data;
                        // Without page info in the response, pageInfo keeps its previous values
                        // and the comments are filed under the old page index.
                        if (result.page != null) {
                            pageInfo.curPage = result.page.curPage;
                            pageInfo.hasNext = result.page.hasNext;
                        }
                        adapter.appendComments(result.remarks, pageInfo.curPage);
                        updatePagingState(pageInfo.curPage, result.remarks.size());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorMessages2.getErrorMessage(throwable, "\u83b7\u53d6\u5931\u8d25");
                        updatePagingState(-1, -1);
                    }

                    @Override
                    public void onCompleted() {
                        // nothing
                    }
                });
    }

    /**
     * Decides on pageInfo.curPage rather than the passed index; the arguments only act as a -1
     * failure flag. Page 0 completes a refresh, and a later page completes load-more or, with 0
     * items, marks no more. For example, page 2 with 10 items calls loadMoreComplete, page 2 with
     * 0 calls setNoMore(true), and (-1, -1) calls refreshComplete.
     */
    private void updatePagingState(int curPageIndex, int receivedSize) {
        if (curPageIndex != -1 && receivedSize != -1) {
            if (pageInfo.curPage == 0) {
                mRecyclerView.refreshComplete();
            } else {
                if (receivedSize == 0) {
                    mRecyclerView.setNoMore(true);
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        } else {
            mRecyclerView.refreshComplete();
        }
    }

    @OnClick(R.id.input_send)
    public void send() {
        final String content = input_editor.getText().toString();

        // Empty text sends nothing and shows a toast instead.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("\u60a8\u8fd8\u672a\u8f93\u5165\u5185\u5bb9");
            return;
        }

        ServiceFactory
                .createService(FindService.class)
                .addRemarks(videoId, content)
                .map(new Func1<ApiResult, Object>() {
                    @Override
                    public Object call(ApiResult response) {
                        return response.result;
                    }
                })
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // On success the editor is cleared, the keyboard hidden and the list
                        // switched into its refreshing state.
                        input_editor.setText("");
                        KeyboardUtil.hideKeyboard(input_editor);
                        mRecyclerView.setRefreshing(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The keyboard is hidden on failure too, while the typed text stays in the
                        // editor.
                        KeyboardUtil.hideKeyboard(input_editor);
                        ErrorMessages2.getErrorMessage(throwable, "\u8bc4\u8bba\u5931\u8d25");
                    }

                    @Override
                    public void onCompleted() {
                        // nothing
                    }
                });
    }

    /**
     * Adapter position 0 is the course header, and positions 1..n map to comments[0..n-1]; all the
     * offset arithmetic below relies on that single header.
     */
    public class VideoDetailListAdapter extends BaseRecyclerAdapter {
        /**
         * Filled by appendComments and read by VideoCommentHolder.bind at index position - 1.
         */
        LinkedList<Comment> comments = new LinkedList<>();

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder;
            Context ctx = parent.getContext();
            // Type 0 inflates the header layout; any other type, which means any position past 0,
            // inflates a comment row.
            switch (viewType) {
                case 0: {
                    holder = new CourseDetailHolder(ctx, R.layout.item_course_detail, parent);
                    break;
                }
                default: {
                    holder = new VideoCommentHolder(ctx, R.layout.item_course_comment, parent);
                    break;
                }
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position becomes its own type; only 0 is special in onCreateViewHolder.
            return position;
        }

        // the first item is the course header
        @Override
        public int getItemCount() {
            // With no comments the count is 1, so the header still shows.
            return comments.size() + 1;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
            baseViewHolder.bind(i);
        }

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int position) {
            // Resolves a holder from the RecyclerView by adapter position for the base adapter.
            return mRecyclerView.findViewHolderForAdapterPosition(position);
        }

        /**
         * Page 0 clears the list before adding and redraws everything; later pages append and
         * notify only the inserted range. The +1 skips the header: with 10 comments and 5 added,
         * the range starts at 15 - 5 + 1 = 11 and covers 5 items.
         */
        public void appendComments(LinkedList<Comment> additions, int curPageIndex) {
            if (curPageIndex == 0) {
                comments.clear();
            }
            comments.addAll(comments.size(), additions);
            if (curPageIndex == 0) {
                notifyDataSetChanged();
            } else {
                notifyItemRangeInserted(comments.size() - additions.size() + 1, additions.size());
            }
        }

        class CourseDetailHolder extends BaseViewHolder {

            @BindView(R.id.title)
            TextView title;

            @BindView(R.id.desc)
            TextView desc;

            CourseDetailHolder(Context ctx, int resId, ViewGroup parent) {
                super(ctx, resId, parent);
            }

            @Override
            public void bind(int i) {
                // Shows the title and summary taken from the intent; the position is ignored.
                title.setText(CourseDetailActivity.this.title);
                desc.setText(CourseDetailActivity.this.summary);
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

            VideoCommentHolder(Context ctx, int resId, ViewGroup parent) {
                super(ctx, resId, parent);
            }

            @Override
            public void bind(int i) {
                // Position 1 is the first comment, hence i - 1.
                final Comment item = comments.get(i - 1);

                ImageLoader.getInstance().loadAvatar(icon, item.avatars);
                name.setText(item.name);
                time.setText(item.time);
                comment.setText(item.content);

                // Tapping the avatar opens that commenter's profile with their uid, and repeat
                // taps within 1000 ms are dropped.
                RxView.clicks(icon)
                        .throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Intent intent = new Intent(CourseDetailActivity.this, UserInfoActivity.class);
                                intent.putExtra("key_id", item.uid);
                                startActivity(intent);
                            }
                        });
            }
        }

    }

}
