/*
 * Feeds a list of course videos, optionally headed by a cover row that summarises progress.
 * getItemViewType returns layout ids as view types, and onCreateViewHolder turns each into a
 * CoverViewHolder or a CourseVideoHolder. The cover holder draws from adapter-wide fields set
 * through setCoverInfo, while a video holder draws from its Article2. Like taps go through
 * toggleLike, which calls the tutorial service and updates the article and its SocialView once the
 * reply arrives. Row and comment taps open the video detail screen with shared-element
 * transitions, and tracking events are sent only when the fragment implements PageTracked.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.TutorialService;
import com.elmetra.snowx.ui.auth.LoginFragment;
import com.elmetra.snowx.ui.auth.ShareFragment;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;
import com.elmetra.snowx.widget.HorizonProgress;
import com.elmetra.snowx.widget.SocialView;

import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import rx.functions.Action1;
import unnamed.ErrorMessages2;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import unnamed.TransitionHelper;
import com.jakewharton.rxbinding.view.RxView;

public class CourseListAdapter extends BaseMultiTypeAdapter {
    /**
     * Host fragment: gives the child fragment manager for the login and share dialogs, the
     * activity for transitions, and the page name for tracking when it implements PageTracked.
     */
    private Fragment fragment;
    /**
     * Expected as "done/total" text, which CoverViewHolder.bind parses into a percentage; the
     * empty default parses to progress 0.
     */
    private String progressText = "";
    private String coverImageUrl = "";
    private String coverTitle = "";
    private String coverDesc = "";
    /**
     * Set once in the constructor; when true, position 0 takes the cover layout.
     */
    private boolean showCover = false;

    public CourseListAdapter(Fragment fragment, boolean showCover) {
        this.fragment = fragment;
        this.showCover = showCover;
    }

    /**
     * Stores the values only; nothing here refreshes the list, so the cover row shows them at its
     * next bind.
     */
    public void setCoverInfo(String progressText, String coverImageUrl, String coverTitle, String coverDesc) {
        this.progressText = progressText;
        this.coverImageUrl = coverImageUrl;
        this.coverTitle = coverTitle;
        this.coverDesc = coverDesc;
    }

    public String getProgressText() {
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the cover layout gets a video holder.
        return viewType == R.layout.item_video_cover ? new CoverViewHolder(parent.getContext(), viewType, parent):
                new CourseVideoHolder(parent.getContext(), viewType, parent);
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so onCreateViewHolder can inflate the returned value
        // directly. With showCover false, every position, 0 included, is a video row.
        return position == 0 && showCover ? R.layout.item_video_cover : R.layout.item_course_video;
    }

    /**
     * Sends like or cancel-like for the article's topicId, choosing the endpoint from the liked
     * flag at call time; no state changes until the reply arrives.
     */
    private void toggleLike(final Article2 article, final int position, final SocialView socialView) {
        // Captured up front so onNext applies the change only while the row still holds the
        // state the request was sent for.
        final boolean liked = article.liked;

        ApiFactory.createService(TutorialService.class)
                .likeAction(liked ? "tutorial/cancel_like" : "tutorial/like", article.topicId)
                .subscribe(new ApiSubscriber<ApiResult<ApiResult.Status>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String m = ErrorMessages2.getErrorMessage(e, "点赞失败");

                        if (fragment instanceof PageTracked) {
                            TrackEvent event = new TrackEvent(((PageTracked) fragment).getPageName());
                            event.putParam("id", String.valueOf(article.articleId));
                            event.setEventName("点赞");
                            // The prefix is chosen from article.liked as it stands when the error
                            // arrives; nothing in onError changes it.
                            event.putParam("status", (article.liked ? "取消点赞失败:" : "点赞失败:") + m);

                            Analytics.getInstance().track(event);
                        }
                    }

                    @Override
                    public void onNext(ApiResult<ApiResult.Status> statusApiResult) {
                        // Derived from the captured value rather than by toggling article.liked.
                        // For example, a request sent at liked=true with 12 likes leaves the row
                        // at liked=false with 11. A reply for a state already changed is skipped.
                        if (article.liked != liked) {
                            return;
                        }
                        article.liked = !liked;
                        if (liked) {
                            article.likeCount--;
                        } else {
                            article.likeCount++;
                        }

                        // Only the SocialView captured at tap time is refreshed, not the whole
                        // row.
                        socialView.setLike(article.likeCount, article.liked);

                        if (fragment instanceof PageTracked) {
                            TrackEvent event = new TrackEvent(((PageTracked) fragment).getPageName());
                            event.putParam("id", String.valueOf(article.articleId));
                            event.putParam("status", article.liked ? "点赞成功" : "取消点赞");
                            event.setEventName("点赞");

                            Analytics.getInstance().track(event);
                        }
                    }
                });
    }

    abstract class BaseViewHolder extends unnamed.BaseMultiTypeAdapter.BaseViewHolder<Article2> {
        BaseViewHolder(Context context, int layout, ViewGroup parent) {
            this(LayoutInflater.from(context).inflate(layout, parent, false));
        }

        BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for one Article2: thumbnail, title, summary and like/comment counts, plus taps that open
     * the detail screen.
     */
    class CourseVideoHolder extends BaseViewHolder {

        @BindView(R.id.video_view)
        VideoView live_video;
        @BindView(R.id.course_video_title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.social)
        SocialView social;

        CourseVideoHolder(Context context, int res, ViewGroup parent) {
            super(context, res, parent);
        }

        /**
         * Opens the detail screen on a click of view, letting through only the first click in each
         * 800 ms window so that a double tap launches once. With login true, a logged-out user
         * gets the login dialog instead.
         */
        private void bindVideoClick(View view,
                                    final boolean login,
                                    final boolean showKeyboard,
                                    final int position,
                                    final Article2 article) {
            RxView.clicks(view).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    if (login && !SnowXApp.isLoggedIn()) {
                        LoginFragment.show2(fragment.getChildFragmentManager());
                    } else {
                        Intent i = new Intent(SnowXApp.getInstance(), VideoDetailActivity.class);
                        // Copies the player's current seek position into the article and sets
                        // articleId from topicId before the article is put into the intent, so the
                        // detail screen receives both.
                        article.progress = live_video.getSeekProgress();
                        article.articleId = article.topicId;
                        i.putExtra("key_article", article);
                        i.putExtra("is_show_keyboard", showKeyboard);
                        TransitionHelper.with(fragment.getActivity())
                                .addSharedElement(live_video, "snow_transition_holder0")
                                .addSharedElement(title, "snow_transition_holder2")
                                .addSharedElement(content, "snow_transition_holder3")
                                .start(i);
                        if(fragment instanceof PageTracked){
                            TrackEvent event = new TrackEvent(((PageTracked) fragment).getPageName());
                            event.putParam("id", String.valueOf(article.articleId));
                            event.setEventName("视频详情");
                            Analytics.getInstance().track(event);
                        }
                    }
                }
            });
        }

        @Override
        public void bind(final Article2 article, final int position) {
            ImageUtils.getImageLoader().loadImage(live_video.thumbImageView, article.cover);

            title.setText(article.title);
            content.setText(article.summary);

            social.setCommentCount(article.remarkCount);
            social.setLike(article.likeCount, article.liked);
            // Course rows offer no delete action.
            social.setDeleteEnable(false);

            social.setOnSocialListener(new SocialView.OnSocialListener() {

                @Override
                public void onLikeClick(TextView view) {
                    // A logged-out like opens the login dialog and is tracked, and no request is
                    // sent.
                    if (!SnowXApp.isLoggedIn()) {
                        LoginFragment.show2(fragment.getChildFragmentManager());
                        if(fragment instanceof PageTracked){
                            TrackEvent event = new TrackEvent(((PageTracked) fragment).getPageName());
                            event.putParam("id", String.valueOf(article.articleId));
                            event.setEventName("未登录点赞");
                            Analytics.getInstance().track(event);
                        }
                    } else {
                       toggleLike(article, position, social);
                    }
                }

                @Override
                public void onCommentClick(TextView view) {
                    if (!SnowXApp.isLoggedIn()) {
                        LoginFragment.show2(fragment.getChildFragmentManager());
                    } else {
                        // Same launch as a row tap, except that login is required and the detail
                        // screen is asked to show the keyboard.
                        Intent i = new Intent(SnowXApp.getInstance(), VideoDetailActivity.class);
                        article.progress = live_video.getSeekProgress();
                        article.articleId = article.topicId;
                        i.putExtra("key_article", article);
                        i.putExtra("is_show_keyboard", true);
                        TransitionHelper.with(fragment.getActivity())
                                .addSharedElement(live_video, "snow_transition_holder0")
                                .addSharedElement(title, "snow_transition_holder2")
                                .addSharedElement(content, "snow_transition_holder3")
                                .start(i);

                        if(fragment instanceof PageTracked){
                            TrackEvent event = new TrackEvent(((PageTracked) fragment).getPageName());
                            event.putParam("id", String.valueOf(article.articleId));
                            event.setEventName("评论");
                            Analytics.getInstance().track(event);
                        }
                    }
                }

                @Override
                public void onMoreClick(View view) {
                    // Reads the item at the position captured when this row was bound, not the
                    // bind parameter, and hands its title, detail URL, summary and cover to the
                    // share dialog.
                    Article2 article = (Article2) getItem(position);
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", article.title);
                    bundle.putString("snow_x_data", article.detailUrl);
                    bundle.putString("key_summary", article.summary);
                    bundle.putString("key_image", article.cover);

                    if (fragment instanceof PageTracked) {
                        bundle.putString("key_page", ((PageTracked) fragment).getPageName());
                    }

                    ShareFragment.show(fragment.getChildFragmentManager(), bundle);
                }

                @Override
                public void onDeleteClick(View view) {

                }
            });

            // Row taps need no login and open the detail screen without the keyboard.
            bindVideoClick(itemView, false, false, position, article);
            live_video.setVideoInfo(article.topicId, article.url, 1, article.title);
            live_video.setAutoTag(true);

            // Example: percent 0.95 gets the finished tag and 0.5 the unfinished one; 0.9 itself
            // counts as finished.
            if (article.percent >= 0.9f) {
                // 观看完
                live_video.setTimeTag(itemView.getContext().getText(R.string.finished).toString());

            }else {
                live_video.setTimeTag(itemView.getContext().getText(R.string.unfinish).toString());

            }

            Logger.warnExecute();

            // Seeks and plays only when the player's position differs from article.progress, so a
            // matching position leaves playback alone.
            if (live_video.getSeekProgress() != article.progress) {
                live_video.seekAndPlay(article.progress);
                Logger.warnExecute();
            }
        }

        @Override
        public void onItemShown(View target, int position) {
            Logger.warn(position);
        }

        @Override
        public void onItemHidden(View target, int position) {
            Logger.warn(position);
        }
    }

    /**
     * Header row: ignores its Article2 and shows the adapter-wide cover fields.
     */
    class CoverViewHolder extends BaseViewHolder {
        @BindView(R.id.cover)
        ImageView cover_image;
        @BindView(R.id.title)
        TextView cover_title;
        @BindView(R.id.desc)
        TextView cover_desc;
        @BindView(R.id.progress)
        HorizonProgress progress;

        CoverViewHolder(Context context, int res, ViewGroup parent) {
            super(context, res, parent);
        }

        @Override
        public void bind(Article2 data, int position) {
            ImageUtils.getImageLoader().loadImage(cover_image, coverImageUrl);
            cover_title.setText(coverTitle);
            cover_desc.setText(coverDesc);

            // Splits progressText at the first "/" and computes done*100/total. Example: "3/10"
            // gives 30 and shows "3/10"; "10/10" gives 100 and shows the all-finished text. Text
            // with no "/", including the empty default, throws in substring and lands in the
            // catch.
            try {
                float p = Float.valueOf(progressText.substring(0, progressText.indexOf("/"))) * 100 /
                        Float.valueOf(progressText.substring(progressText.indexOf("/") + 1, progressText.length()));
                // The cast truncates, so "1/3" shows 33. "0/0" divides to NaN, which fails this
                // test and casts to 0.
                if (p >= 100.0f) {
                    progress.setProgress((int) p, itemView.getContext().getResources().getText(R.string.all_finished).toString());
                } else {
                    progress.setProgress((int) p, progressText);
                }
            } catch (Exception e) {
                // Any parse failure, including null progressText, shows 0 beside the raw text.
                progress.setProgress(0, progressText);
            }
        }
    }
}
