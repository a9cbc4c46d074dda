/*
 * Plays an article's video and lists its comments under a header row that shows the article's
 * author, title and summary. onCreate reads the Article from the intent, starts playback, fills
 * the header and loads comment page 0. Refresh reloads page 0, and load-more asks for curPage + 1
 * while the server reports hasNext. Each comment response first stores the server's page state in
 * the shared page field, then hands the list and that page to the adapter, which replaces its list
 * on page 0 and appends otherwise. The like button and the send field call the article service,
 * then update the icon or reload the comments on success.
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
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.Comment;
import com.elmetra.snowx.entity.CommentResponse;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.DividerDecoration;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.ResponseMapper;
import unnamed.ServiceFactory;
import unnamed.ToastUtil;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import com.jakewharton.rxbinding.view.RxView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class VideoDetailActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, XRecyclerView.LoadingListener {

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
     * Set from the intent in onCreate and read by every later handler, so the activity needs the
     * "snow_video_path" extra.
     */
    Article article;
    VideoDetailListAdapter adapter;
    /**
     * Tracks the server's paging state. Only the comment response writes curPage and hasNext,
     * on the main thread.
     */
    MultiPage.Page page = new MultiPage.Page();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // initViews creates the adapter, so it has to run before adapter.setArticle below.
        initViews();
        ImageLoader.getInstance().display(live_video.thumbImageView, ImageUrls.defaults());
        // If the extra is missing, article is null and the next line throws on article.videoUrl.
        article = getIntent().getParcelableExtra("snow_video_path");
        String url = article.videoUrl;
        live_video.setVideoPath(url, 1, "");
        live_video.startPlay();
        adapter.setArticle(article);
        // The icon starts from the liked state passed in, and likeArticle flips both the flag and
        // the icon after each successful request.
        like.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
        // throttleFirst keeps the first tap in each 1000 ms window and drops the rest, so a quick
        // double tap sends one request.
        RxView.clicks(like).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onClick((Void) o);
            }

            public void onClick(Void aVoid) {
                // The endpoint is chosen at tap time: a liked article sends
                // "tutorial/cancel_like", otherwise "tutorial/like".
                likeArticle(article.articleId, like, article.liked ? "tutorial/cancel_like" : "tutorial/like");
            }
        });
        // Unless the caller asked for the keyboard, the soft input starts hidden and the send
        // button is hidden with it; the keyboard listener shows send again when the keyboard
        // opens.
        if (!getIntent().getBooleanExtra("is_show_keyboard", false)) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            send.setVisibility(View.GONE);
        }
        // The first load asks for page 0, which the adapter treats as a fresh list.
        loadComments(0);
    }

    private void initViews() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideKeyboard(new View[]{v});
                finish();
            }
        });
        // Touching the video only takes focus away from the editor; returning false lets the video
        // view still handle the touch.
        live_video.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                input_editor.clearFocus();
                return false;
            }
        });
        adapter = new VideoDetailListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);


        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(SnowXApp.getInstance())
                .colorResId(R.color.divider).size(1)
                .build());
        ViewHelper.disableEdgeEffects(mRecyclerView);
        ViewHelper.disableEdgeEffects(mRecyclerView);
        // The listener swaps the bottom bar: with the keyboard up only send shows, and with it
        // down share and like show and send hides.
        KeyboardUtils.attach(this, (KPSwitchPanelFrameLayout) findViewById(R.id.rootPanel),
                new KeyboardUtils.KeyboardVisibilityListener() {
                    @Override
                    public void onVisibilityChanged(boolean isVisiable) {
                        if (isVisiable) {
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


        mRecyclerView.setLoadingListener(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the back press itself; only otherwise
        // does the activity finish.
        if (!JCVideoPlayer.backPress()) {
            finish();
        }
    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 0, so the adapter clears and rebuilds the comment list.
        loadComments(0);
    }

    @Override
    public void onLoadMore() {
        // Ask for the next page without changing curPage. For example, curPage 2 requests
        // page 3, and only the response then sets curPage to the server's value.
        if (page.hasNext) {
            loadComments(page.curPage + 1);
        } else {
            // With no further pages, no request is made and the recycler is put in its no-more
            // state.
            mRecyclerView.setNoMore(true);
        }
    }

    /**
     * Sends the like or unlike request on the io scheduler and handles the reply on the main
     * thread. Success only toggles the local liked flag and icon, whatever result holds; on error
     * the flag and icon stay as they were.
     */
    private void likeArticle(Long articleId, final ImageView like, String status) {
        ServiceFactory.getInstance().createService(FindService.class).LikeAction(status, articleId)
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return extractResult((ApiResponse) o);
                    }

                    public Object extractResult(ApiResponse<ApiResponse.Result> response) {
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
                    public void onNext(Object apiResult) {   //直接修改并刷新
                        // Flipping the flag also changes which endpoint the next tap calls.
                        article.liked = !article.liked;
                        like.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
                    }
                });
    }

    /**
     * Requests one page of comments for the article. A response that ResponseMapper filters out
     * never reaches map or onNext, so neither the page state nor the list changes for it.
     */
    void loadComments(int page) {
        Long aid = new Long(article.articleId);
        ServiceFactory.getInstance().createService(FindService.class)
                .findRemarks(aid, page)
                .filter(new ResponseMapper())
                .observeOn(AndroidSchedulers.mainThread())  //主线程
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return extractComments((ApiResponse) o);
                    }

                    public LinkedList<Comment> extractComments(ApiResponse<CommentResponse> response) {
                        CommentResponse commentResponse = response.data;
                        // The page state is taken from the server, not from the number requested:
                        // if page 3 is asked for and the reply says curPage 2, the adapter appends
                        // it as page 2 and the next load-more asks for 3.
                        VideoDetailActivity.this.page.curPage = commentResponse.page.curPage;
                        VideoDetailActivity.this.page.hasNext = commentResponse.page.hasNext;
                        return commentResponse.remarks;
                    }
                })
                .subscribeOn(Schedulers.io())                   //后台
                .unsubscribeOn(Schedulers.io())             //后台
                .subscribe(new Subscriber<LinkedList<Comment>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "获取失败");
                        // Both indicators are stopped because a failed request may have come from
                        // either a refresh or a load-more.
                        mRecyclerView.refreshComplete();
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onNext(LinkedList<Comment> result) {
                        Logger.e(result.toString());
                        // The adapter treats curPage 0 as a reset and any other value as an
                        // append.
                        adapter.setComments(result, VideoDetailActivity.this.page.curPage);
                        updateLoadState(VideoDetailActivity.this.page.curPage, result.size());
                    }
                });
    }

    /**
     * Stops the matching loading indicator after a page arrives. A -1 in either argument only ends
     * the refresh. Otherwise, page 0 ends the refresh, an empty later page marks no more, and a
     * non-empty later page ends load-more; for example, curPage 2 with 0 comments calls
     * setNoMore(true). The branch reads the field this.page.curPage, which onNext also passes in
     * as page.
     */
    private void updateLoadState(int page, int size) {
        if (page == -1 || size == -1) {
            mRecyclerView.refreshComplete();
            return;
        }
        if (this.page.curPage == 0) {
            mRecyclerView.refreshComplete();
        } else if (size == 0){
            mRecyclerView.setNoMore(true);
        } else {
            mRecyclerView.loadMoreComplete();
        }

    }

    @OnClick(R.id.input_send)
    public void send() {
        String comment = input_editor.getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show("您还未输入内容");
        } else {
            Long aid = new Long(article.articleId);
            ServiceFactory.createService(FindService.class)
                    .addRemarks(aid, comment)
                    .map(new Func1() {
                        @Override
                        public Object call(Object o) {
                            return extractResult((ApiResponse) o);
                        }

                        public Object extractResult(ApiResponse<ApiResponse.Result> response) {
                            return response.result;
                        }
                    })
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            KeyboardUtils.hideKeyboard(new View[]{input_editor});
                            ErrorMessages2.getErrorMessage(e, "评论失败");
                        }

                        @Override
                        public void onNext(Object result) {   //直接刷新
                            input_editor.setText("");
                            KeyboardUtils.hideKeyboard(new View[]{input_editor});
                            loadComments(0);
                        }
                    });
        }
    }


    /**
     * Position 0 always holds the article header and comment i sits at position i + 1, so the item
     * count is comments.size() + 1 and an empty list still shows the header.
     */
    public class VideoDetailListAdapter extends BaseRecyclerAdapter {

        Article article = null;
        List comments = new ArrayList();

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            BaseViewHolder holder;
            // View types are layout ids: the header layout gets a VideoDetailHolder, and any other
            // type gets a comment holder.
            switch (viewType) {
                case R.layout.item_video_detail:
                    holder = new VideoDetailHolder(context, viewType, parent);
                    break;
                default:
                    holder = new VideoCommentHolder(context, viewType, parent);
                    break;
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return R.layout.item_video_detail;
                default:
                    return R.layout.item_video_comment;
            }
        }

        @Override
        public int getItemCount() {
            return comments.size() + 1; //VideoDetailHolder占位
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bindData(position);
        }

        @Override
        protected RecyclerView.ViewHolder getViewHolderAt(int position) {
            // Holders are looked up in the activity's recycler by adapter position.
            return mRecyclerView.findViewHolderForAdapterPosition(position);
        }


        public void setArticle(Article article) {
            this.article = article;
            // Only the header row depends on the article, so only position 0 is redrawn.
            notifyItemChanged(0);
        }

        /**
         * curPage 0 clears the list and redraws everything; any other page appends result at the
         * end. For example, 20 stored comments plus a page of 10 gives 30 comments, or 31 rows
         * with the header.
         */
        public void setComments(LinkedList<Comment> result, int curPage) {
            if (curPage == 0) comments.clear();
            comments.addAll(comments.size(), result);
            if (curPage == 0) {
                notifyDataSetChanged();
            } else {
                b(comments.size(), result.size());
            }
        }

        class VideoDetailHolder extends BaseViewHolder {

            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.desc)
            TextView desc;
            @BindView(R.id.name)
            TextView name;

            public VideoDetailHolder(Context context, int layoutResId, ViewGroup parent) {
                super(context, layoutResId, parent);
            }


            @Override
            public void bindData(int position) {
                // Until setArticle runs, the header stays blank, and the null check keeps an early
                // bind from throwing.
                if (article != null) {
                    ImageLoader.getInstance().load(icon, article.avatars);
                    name.setText(article.autherName);
                    title.setText(article.title);
                    desc.setText(article.summary);
                    // Like the like button, only the first avatar tap in each 1000 ms window is
                    // kept.
                    RxView.clicks(icon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            onClick((Void) o);
                        }

                        public void onClick(Void aVoid) {
                            // Opens the author's profile, passing autherId under "key_id".
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), UserInfoActivity.class)
                                    .putExtra("key_id", (long) article.autherId));
                        }
                    });
                }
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

            public VideoCommentHolder(Context context, int layoutResId, ViewGroup parent) {
                super(context, layoutResId, parent);
            }

            /**
             * Comment rows are shifted by one for the header, so position 1 shows comments.get(0).
             */
            @Override
            public void bindData(int position) {
                //position for VideoDetailHolder
                final Comment item = (Comment) comments.get(position - 1);
                ImageLoader.getInstance().load(icon, item.avatars);
                name.setText(item.name);
                time.setText(item.time);
                comment.setText(item.content);
                // The final item captured here supplies the uid when the avatar is tapped.
                RxView.clicks(icon).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        onClick((Void) o);
                    }

                    public void onClick(Void aVoid) {
                        // Opens the commenter's profile, passing uid under "key_id".
                        startActivity(new Intent(VideoDetailActivity.this, UserInfoActivity.class)
                                .putExtra("key_id", item.uid));
                    }
                });
            }
        }
    }
}
