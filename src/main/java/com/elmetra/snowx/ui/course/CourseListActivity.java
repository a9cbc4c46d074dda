/*
 * Shows a paged list of videos for one tutorial, whose id, title and cover image come in as intent
 * extras. onCreate builds an XRecyclerView with a header for cover, title, description and
 * progress, then starts a refresh. The loading listener calls loadPage. Each response updates the
 * shared pageInfo, passes the videos to CourseListAdapter, fills the header and ends the refresh
 * or load-more indicator through updateLoadState. The adapter holds the video list, binds rows
 * through CourseVideoHolder, toggles likes on the server and opens CourseDetailActivity with
 * shared-element transitions. Back presses go to the video player first, then to the back
 * transition.
 */
package com.elmetra.snowx.ui.course;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.android.recyclerview.x.XRecyclerView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.entity.MultiPage;
import com.elmetra.snowx.entity.Tutorial;
import com.elmetra.snowx.widget.HorizonProgress;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApiResponse;
import unnamed.BackTransition;
import unnamed.BaseActivity;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import android.support.v4.content.ContextCompat;
import unnamed.ImageLoader;
import unnamed.Logger;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import rx.Subscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.TransitionBuilder;
import unnamed.TransitionHelper;
import unnamed.UrlUtil;

public class CourseListActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar                         mToolBar;

    @BindView(R.id.recycler)
    XRecyclerView                   mRecyclerView;

    ImageView coverView;
    TextView  titleView;
    TextView  descView;
    HorizonProgress progressView;
    CourseListAdapter adapter;

    private BackTransition transitionHelper;
    /**
     * Paging state shared by loadPage, the load-more listener and updateLoadState. curPage is the
     * page the last videos were filed under, and hasNext decides whether load-more asks for
     * curPage+1 or stops.
     */
    MultiPage.Page pageInfo = new MultiPage.Page();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        String title = getIntent().getStringExtra("key_title");
        // String.valueOf turns a missing title extra into the text "null" rather than passing null
        // to initToolbar.
        initToolbar(mToolBar,String.valueOf(title));
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Routes the toolbar's up arrow through onBackPressed, so it gets the same player
                // and transition handling as the back key.
                onBackPressed();
            }
        });

        adapter = new CourseListAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(mRecyclerView);

        // Header with the course cover, title, description and overall progress
        String cover = getIntent().getStringExtra("key_image");
        // Inflated with no parent and added below as the list header, so it scrolls with the rows.
        View view = LayoutInflater.from(this).inflate(R.layout.item_video_cover,null);
        coverView = (ImageView) view.findViewById(R.id.cover);
        titleView = (TextView) view.findViewById(R.id.title);
        descView = (TextView) view.findViewById(R.id.desc);
        progressView = (HorizonProgress) view.findViewById(R.id.progress);
        ImageLoader.getInstance().load(coverView,cover);
        // The header starts blank with zero progress until showTutorial fills it from the first
        // response.
        titleView.setText("");
        descView.setText("");
        progressView.setProgress(0,"");

        mRecyclerView.addHeaderView(view);

        // Registers the cover as the shared view named snow_transition_holder; onBackPressed uses
        // this helper to run the exit transition.
        transitionHelper = TransitionBuilder
                .from(getIntent())
                .addSharedView(coverView, "snow_transition_holder")
                .build(savedInstanceState);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always loads page 0, which makes addVideos replace the list rather
                // than append to it.
                loadPage(0);
            }

            @Override
            public void onLoadMore() {
                // Requests the next page only when the last response said one exists; otherwise
                // the list footer switches to no more.
                if (pageInfo.hasNext) {
                    loadPage(pageInfo.curPage+1);
                } else {
                    mRecyclerView.setNoMore(true);
                }
            }
        });
        ViewHelper.disableEdgeEffects(mRecyclerView);
        // Puts the list into its refreshing state once the listener and header are in place;
        // loadPage(0) is reached only through onRefresh.
        mRecyclerView.setRefreshing(true);
    }

    void loadPage(final int page) {
        // A missing key_id gives -1, which is still sent as the tutorial id.
        final long tid = getIntent().getLongExtra("key_id",-1L);
        ServiceFactory.createService(TutorialService.class).getTutorialVideo(tid,page)
                .subscribe(new Subscriber<ApiResponse<Tutorial>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The fallback error message differs between a refresh (page 0) and a
                        // load-more.
                        ErrorMessages2.getErrorMessage(e,page==0?"获取最新教程失败":"获取更多教程失败");
                        // Passing -1 sends updateLoadState down its error branch, which calls
                        // refreshComplete whichever page failed.
                        updateLoadState(-1,-1);
                    }

                    @Override
                    public void onNext(ApiResponse<Tutorial> response) {
                        Tutorial tutorial = response.data;
                        // When the response carries no page info, the reply is filed under the
                        // requested page and hasNext keeps its previous value.
                        if (tutorial.page!=null) {
                            pageInfo.curPage = tutorial.page.curPage;
                            pageInfo.hasNext = tutorial.page.hasNext;
                        } else {
                            pageInfo.curPage = page;
                        }
                        // addVideos receives the stored curPage, so page 0 clears the list and any
                        // other page appends. Example: a reply with page {curPage 2, hasNext
                        // false} appends its videos, and the next load-more calls setNoMore.
                        adapter.addVideos(tutorial.videoes,pageInfo.curPage);
                        showTutorial(tutorial);
                        // On later pages the size of this batch decides between loadMoreComplete
                        // and setNoMore.
                        updateLoadState(pageInfo.curPage,tutorial.videoes.size());
                    }
                });
    }

    /**
     * Runs on every page that arrives, so the header always shows the latest title, profile and
     * totalPercent.
     */
    private void showTutorial(Tutorial tutorial) {
        titleView.setText(tutorial.title);
        descView.setText(tutorial.profile);
        progressView.setProgress(0,tutorial.totalPercent);
    }

    /**
     * Traces: (-1,-1) calls refreshComplete; curPage 0 calls refreshComplete; curPage 3 with 0
     * videos calls setNoMore(true); curPage 3 with 10 videos calls loadMoreComplete. The inner
     * test reads pageInfo.curPage, which equals the argument on the success path.
     */
    private void updateLoadState(int curPage,int size) {
        if (curPage==-1||size==-1) {
            mRecyclerView.refreshComplete();
        } else {
            if (pageInfo.curPage==0) {
                mRecyclerView.refreshComplete();
            } else {
                if (size==0) {
                    mRecyclerView.setNoMore(true);
                } else {
                    mRecyclerView.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.stop();
    }

    @Override
    public void onBackPressed() {
        // When the player takes the back press, the activity stays open.
        if (JCVideoPlayer.consumeBack()) {
            return;
        } else {
            if (transitionHelper!=null) {
                transitionHelper.exit(this);
            } else {
                // Without a transition helper, the activity closes with no window animation (0,
                // 0).
                finish();
                overridePendingTransition(0,0);
            }
        }
    }


    /**
     * Keeps the videos in the order received; the positions passed to holders index straight into
     * this list.
     */
    class CourseListAdapter extends BaseRecyclerAdapter {

        /**
         * LinkedList.get walks the list, so each lookup by position costs time in proportion to
         * that position.
         */
        private LinkedList<Tutorial.VideoBean> videos = new LinkedList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCourseHolder(parent,viewType);
        }


        public BaseViewHolder createCourseHolder(ViewGroup parent, int viewType) {
            return new CourseVideoHolder(parent.getContext(), R.layout.item_course_image,parent);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * Lets BaseRecyclerAdapter ask the recycler view for the holder currently shown at a
         * position.
         */
        @Override
        protected RecyclerView.ViewHolder findHolder(int pos) {
            return mRecyclerView.findViewHolderForAdapterPosition(pos);
        }

        /**
         * Page 0 clears the list first. start is the old size, so new items go at the end and the
         * reported range begins there. Example: with 10 items held, a 10-item page 1 gives start
         * 10 and notifyItemsInserted(10, 10). A null list makes addAll throw.
         */
        public void addVideos(List<Tutorial.VideoBean> videos,int page) {
            if (page==0) {
                this.videos.clear();
            }
            int start = this.videos.size();
            this.videos.addAll(start,videos);
            if (page==0) {
                notifyDataSetChanged();
            } else {
                notifyItemsInserted(start,videos.size());
            }
        }

        /**
         * Picks the like or cancel_like endpoint from the liked flag read before the request. Only
         * a successful reply flips the flag, moves likeCount by one and rebinds the row. Errors
         * are ignored, so the row stays as it was. Example: liked true with count 5 sends
         * cancel_like, then becomes false with count 4.
         */
        private void toggleLike(final int position) {
            final Tutorial.VideoBean video = this.videos.get(position);
            final boolean liked = video.liked;
            ServiceFactory.createService(TutorialService.class).likeAction(liked?"tutorial/cancel_like":"tutorial/like",video.tid)
                    .subscribe(new Subscriber<ApiResponse<ApiResponse.ApiResult>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onNext(ApiResponse<ApiResponse.ApiResult> apiResultApiResponse) {
                            video.liked = !liked;
                            if (liked) {
                                video.likeCount -= 1;
                            } else {
                                video.likeCount += 1;
                            }
                            notifyItemChanged(position);
                        }
                    });
        }

        /**
         * Its view fields are filled by CourseVideoHolder_ViewBinding from item_course_image.
         */
        class CourseVideoHolder extends BaseViewHolder {

            @BindView(R.id.live_video)
            ImageView live_video;

            @BindView(R.id.course_video_title)
            TextView title;

            @BindView(R.id.content)
            TextView content;

            @BindView(R.id.likes)
            TextView likes;

            @BindView(R.id.comments)
            TextView comments;

            @BindView(R.id.share)
            View share;

            CourseVideoHolder(Context context, int layoutResId, ViewGroup parent) {
                super(context, layoutResId, parent);
            }

            @Override
            public void bind(final int position) {
                final Tutorial.VideoBean video = (Tutorial.VideoBean) videos.get(position);

                ImageLoader.getInstance().load(live_video,video.cover);
                title.setText(video.title);
                content.setText(video.summary);

                // The icon is chosen from liked on every bind, so notifyItemChanged in toggleLike
                // redraws it.
                Drawable icon = ContextCompat.getDrawable(SnowXApp.getContext(),video.liked?R.drawable.icon_like_press:R.drawable.icon_like_nomal);
                likes.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
                likes.setText(String.valueOf(video.likeCount));
                comments.setText(String.valueOf(video.remarkCount));

                // The summary and cover open the detail screen with the keyboard flag false; the
                // comment count opens it with the flag true.
                bindDetailClick(content,false,position,video);
                bindDetailClick(live_video,false,position,video);
                bindDetailClick(comments,true,position,video);

                // The share view gets the title and the formatted link, separated by two spaces.
                String data = video.title + "  " + UrlUtil.format(video.url);
                bindText(share,data);
                // Ignore repeated like taps within three seconds
                RxView.clicks(likes)
                        .throttleFirst(3000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Uses the position captured when this row was bound.
                                toggleLike(position);
                            }
                        });
            }

            private void bindDetailClick(View view,final boolean showKeyboard, final int position, final Tutorial.VideoBean video) {
                // A one-second throttle keeps a double tap from opening the detail screen twice.
                RxView.clicks(view).throttleFirst(1000,TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                Intent intent = new Intent(SnowXApp.getContext(), CourseDetailActivity.class);
                                intent.putExtra("key_id",video.tid);
                                intent.putExtra("key_author_id",video.autherId);
                                intent.putExtra("key_title",video.title);
                                intent.putExtra("key_summary",video.summary);
                                intent.putExtra("snow_x_data",video.url);
                                intent.putExtra("key_liked",video.liked);
                                intent.putExtra("key_position",position);
                                intent.putExtra("is_show_keyboard",showKeyboard);
                                // Names the cover, title and summary views as shared elements, so
                                // the transition can animate them into the detail screen.
                                TransitionHelper.with(CourseListActivity.this)
                                        .addSharedElement(live_video,"snow_transition_holder0")
                                        .addSharedElement(title,"snow_transition_holder2")
                                        .addSharedElement(content,"snow_transition_holder3")
                                        .start(intent);
                            }
                        });
            }

            @Override
            public void onItemClick(View view, int position) {
                // Only logs the position; rows navigate through bindDetailClick instead.
                Logger.debug(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                Logger.debug(position);
            }
        }
    }
}
