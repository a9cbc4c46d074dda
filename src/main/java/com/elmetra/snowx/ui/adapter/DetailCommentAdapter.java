/*
 * Shows a detail page as one RecyclerView list of Article2 items, where each item's layoutType, a
 * layout resource id, picks the holder: a header, an inline web body, a photo, video or course
 * detail card, a comment row or an empty-comments placeholder. Each holder fills its views from
 * the article and wires throttled click streams. These open profile or topic screens, send a
 * follow toggle or a comment delete, and record a TrackEvent when the owning fragment is
 * PageTracked. Network results feed back into the list: toggleFollow flips the article's follow
 * flag and refreshes later, and removeComment drops the row and adds the placeholder once no
 * comments remain. The BaseListFragment passed in supplies the fragment manager, page name, load
 * count and root view these paths use.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.bowtie.image.PhotoLayout;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.activity.TopicArticleListActivity;
import com.elmetra.snowx.ui.activity.mine.MyTrendActivity;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.adapter.holder.EmptyCommentHolder;
import com.elmetra.snowx.ui.auth.LoginFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActionDialog;
import unnamed.ActivityStack;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.BaseMultiTypeAdapter;
import unnamed.Article2;
import unnamed.ChannelHelper;
import rx.functions.Action1;
import unnamed.ClientInfoBridge;
import unnamed.CustomViewChromeClient;
import unnamed.ErrorMessages2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedItemWrapper;
import unnamed.ImageInfo;
import unnamed.ImageUtils;
import unnamed.LiveTag;
import unnamed.Logger;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import unnamed.ToastUtils;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ViewHelper;
import unnamed.WebViewConfigurator;
import unnamed.ZhihuWebView;

public class DetailCommentAdapter extends BaseMultiTypeAdapter {

    /**
     * Delegates to createHolder, so both entry points build the same holder for a view type.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Dereferenced without a null check in the login, delete dialog, delete success and resize
     * paths, so those paths need it set; only the delayed refresh after a follow checks it for
     * null.
     */
    BaseListFragment listFragment = null;
    /**
     * When true, taps on the author avatar in the header and photo cards do nothing; comment,
     * video and course avatars ignore it.
     */
    private boolean profileClickDisabled = false;
    /**
     * Chooses which ToastUtils overload showToast calls.
     */
    private boolean longToast = false;

    /**
     * All three values are fixed for the adapter's life; this class offers no setters for them.
     */
    public DetailCommentAdapter(BaseListFragment listFragment, boolean profileClickDisabled, boolean longToast) {
        this.listFragment = listFragment;
        this.profileClickDisabled = profileClickDisabled;
        this.longToast = longToast;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        // view stays null in the placeholder case because EmptyCommentHolder is given the parent
        // and layout id instead of an inflated view.
        View view = null;
        BaseViewHolder holder;
        // viewType is the layout resource id returned by getViewTypeForItem, so each case label is
        // a layout and the holder type follows from it.
        switch (viewType) {
            case R.layout.item_no_comment:
                holder = new EmptyCommentHolder(parent, R.layout.item_no_comment);
                break;
            case R.layout.item_information_header:
                // Inflating with attachToRoot false lets the RecyclerView add the view itself
                // while layout params still come from parent.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_header, parent, false);
                holder = new InforHeaderHolder(view);
                break;

            case R.layout.item_information_web_content:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_information_web_content, parent, false);
                holder = new WebViewHolder(view);
                break;

            // Both photo layout types share one holder and the item_photo_detail layout, so an
            // item marked item_photo_wall is shown with the detail layout too.
            case R.layout.item_photo_detail:
            case R.layout.item_photo_wall:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_detail, parent, false);
                holder = new PhotoDetailHolder(view);
                break;


            case R.layout.item_course_detail:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_detail, parent, false);
                holder = new CourseDetailHolder(view);
                break;

            case R.layout.item_video_detail:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_detail, parent, false);
                holder = new VideoDetailHolder(view);
                break;

            // Any unlisted layout id, including item_comment, falls through to a comment row.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
                holder = new CommentHolder(view);
        }
        return holder;
    }

    @Override
    public int getViewTypeForItem(Object item) {
        // The cast throws ClassCastException for any item that is not an Article2. layoutType then
        // serves directly as the view type: R.layout.item_comment yields a CommentHolder.
        Article2 article = (Article2) item;
        return article.layoutType;
    }


    /**
     * Header row with author avatar, optional title, author name, publish text and a follow
     * button, built from the item_information_header layout.
     */
    class InforHeaderHolder extends BaseViewHolder<Article2> {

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

        public InforHeaderHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the @BindView fields here, before bind can use them.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Article2 article, int position) {
            ImageUtils.getImageLoader().load(icon, article.avatar, R.drawable.default_avatar);
            // An empty or null title hides the title view with GONE, so it takes no space.
            if (!TextUtils.isEmpty(article.title)) {
                title.setText(article.title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            name.setText(article.authorName);
            // desc is written only when pubDesc has text; otherwise the TextView keeps whatever it
            // held before.
            if (!TextUtils.isEmpty(article.pubDesc)) {
                desc.setText(article.pubDesc);
            }
            // throttleFirst passes the first tap and drops further taps within 800 ms, so a double
            // tap starts one profile screen, not two.
            RxView.clicks(icon)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            // The raw Action1 receives an Object, which is cast to Void before the
                            // helper runs.
                            openUserProfile((Void) o);
                        }

                        public void openUserProfile(Void aVoid) {
                            if (!profileClickDisabled) {
                                Intent intent;
                                // The signed-in user's own avatar opens MyTrendActivity without an
                                // id; anyone else opens UserInfoActivity with key_id boxed as a
                                // Long.
                                if (SnowXApp.isCurrentUser(article.authorId)) {
                                    intent = new Intent(itemView.getContext(), MyTrendActivity.class);
                                } else {
                                    intent = new Intent(itemView.getContext(), UserInfoActivity.class);
                                    intent.putExtra("key_id", Long.valueOf(article.authorId));
                                }
                                itemView.getContext().startActivity(intent);

                                // Tracking runs only when the fragment implements PageTracked and
                                // uses the fragment's page name as the event's page.
                                if (listFragment instanceof PageTracked) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("id", String.valueOf(article.authorId));
                                    params.put("from", "长文详情");
                                    String pageName = listFragment.getPageName();
                                    TrackEvent trackEvent = new TrackEvent(pageName);
                                    trackEvent.setEventName("个人主页");
                                    trackEvent.setParams(params);
                                    ActivityStack.getInstance().track(trackEvent);
                                }
                            }
                        }
                    });
            // An already-followed author gets the followed icon but the button is hidden, so only
            // unfollowed authors show it.
            if (article.followedAuthor) {
                follow.setImageResource(R.drawable.icon_followed);
                follow.setVisibility(View.GONE);
            } else {
                follow.setImageResource(R.drawable.icon_follow);
                follow.setVisibility(View.VISIBLE);
            }
            RxView.clicks(follow)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            followAuthor((Void) o);
                        }

                        public void followAuthor(Void aVoid) {
                            // A logged-out user gets the login dialog instead of a request, and
                            // the follow state is left untouched.
                            if (!SnowXApp.isLoggedIn()) {
                                LoginFragment.show2(listFragment.getFragmentManager());
                            } else {
                                toggleFollow(article, follow);
                            }
                        }
                    });

        }
    }

    /**
     * Sends a follow or unfollow request for the article's author and updates the shared Article2
     * and followView from the reply. The action string comes from the state before the request:
     * followedAuthor true sends cancel_follow, false sends follow. params starts with the author
     * id and gains a status entry in whichever callback runs, so the same map goes to tracking.
     */
    private void toggleFollow(final Article2 article, final ImageView followView) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(article.authorId));
        ApiFactory.createService(UserService.class).FollowAction(article.followedAuthor ? "cancel_follow" : "follow", article.authorId).subscribe(new ApiSubscriber<ApiResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure followedAuthor is left as it was, so the fallback message and status
                // text still describe the action that was attempted.
                String message = ErrorMessages2.getErrorMessage(e, article.followedAuthor ? "取消关注失败" : "关注失败", false);
                showToast(message);
                if (listFragment instanceof PageTracked) {
                    params.put("status", (article.followedAuthor ? "取消关注失败:" : "关注失败:") + message);
                    String pageName = listFragment.getPageName();
                    TrackEvent trackEvent = new TrackEvent(pageName);
                    trackEvent.setEventName("关注");
                    trackEvent.setParams(params);
                    ActivityStack.getInstance().track(trackEvent);
                }
            }

            @Override
            public void onNext(ApiResult apiResult) {
                // The flag flips only on success: false becomes true after a follow, and the next
                // tap will then send cancel_follow.
                article.followedAuthor = !article.followedAuthor;
                if (article.followedAuthor) {
                    followView.setImageResource(R.drawable.icon_followed);
                    // Clearing the click listener detaches the RxView click stream, so further
                    // taps on this button do nothing until a later bind subscribes again.
                    followView.setOnClickListener(null);
                }
                // The full refresh waits 3000 ms on the main handler and is skipped when
                // listFragment is null or canShowToast returns false. The rebind that follows
                // hides the button through the followedAuthor branch of the header and photo
                // cards.
                ChannelHelper.getMainHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listFragment != null && listFragment.canShowToast()) {
                            notifyDataSetChanged();
                        }
                    }
                }, 3000);
                if (listFragment instanceof PageTracked) {
                    // The status reads the flag after the flip, so a successful follow and a
                    // successful unfollow log different texts.
                    params.put("status", article.followedAuthor ? "关注成功" : "取消关注成功");
                    String pageName = listFragment.getPageName();
                    TrackEvent trackEvent = new TrackEvent(pageName);
                    trackEvent.setEventName("关注");
                    trackEvent.setParams(params);
                    ActivityStack.getInstance().track(trackEvent);
                }
                // Posts the changed article on the default EventBus wrapped in FeedItemWrapper,
                // for any subscriber holding the same item.
                EventBus.getDefault().post(new FeedItemWrapper(article));
            }
        });


    }

    /**
     * Row for one comment: avatar, shortened name, time, text and a delete control shown only on
     * the viewer's own comments.
     */
    class CommentHolder extends BaseViewHolder<Article2> {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment)
        TextView comment;
        @BindView(R.id.delete)
        View delete;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Article2 article, int position) {
            ImageUtils.getImageLoader().load(icon, article.avatar, R.drawable.default_avatar);
            // Names longer than 10 chars are cut to the first 10 plus three dots, so a 12-char
            // name "abcdefghijkl" shows as "abcdefghij...". A name of exactly 10 chars is shown
            // whole, and a null name passes straight to setText.
            if (!TextUtils.isEmpty(article.displayName)
                    && article.displayName.length() > 10) {
                name.setText(article.displayName.substring(0, 10) + "...");
            } else {
                name.setText(article.displayName);
            }
            time.setText(article.time);
            comment.setText(article.content);


            // Only a comment whose uid is the current user's gets a working delete control; others
            // get INVISIBLE, which keeps the control's space in the row.
            if (SnowXApp.isCurrentUser(article.uid)) {
                delete.setVisibility(View.VISIBLE);
                RxView.clicks(delete)
                        .throttleFirst(800, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1() {
                            @Override
                            public void call(Object o) {
                                confirmDelete((Void) o);
                            }

                            public void confirmDelete(Void aVoid) {
                                // Asks for confirmation before removeComment; the first button
                                // cancels and the second deletes.
                                new ActionDialog.ActionDialogBuilder().
                                        setFirstText("取消").
                                        setFirstColor(R.color.dialog_gray_color).
                                        setSecondText("删除").
                                        setSecondColor(R.color.dialog_red_color)
                                        .setMessage("是否删除该条评论?")
                                        .setCallback(new ActionDialog.ActionDialogCallback() {
                                            @Override
                                            public boolean onAction(int which, String extraData) {
                                                // 2 is the right ("delete") button
                                                if (which == 2) {
                                                    removeComment(article);
                                                }
                                                return false;
                                            }
                                        }).show(listFragment.getFragmentManager());
                            }
                        });

            } else {
                delete.setVisibility(View.INVISIBLE);
            }
            // Unlike the header avatar, the comment avatar ignores profileClickDisabled.
            RxView.clicks(icon)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            openCommentUser((Void) o);
                        }

                        public void openCommentUser(Void aVoid) {
                            // Unlike the header, key_id is put on the intent for both targets; the
                            // event name switches between two labels by the same uid check.
                            Intent intent = new Intent();
                            intent.putExtra("key_id", article.uid);
                            if (SnowXApp.isCurrentUser(article.uid)) {
                                intent.setClass(itemView.getContext(), MyTrendActivity.class);

                            } else {
                                intent.setClass(itemView.getContext(), UserInfoActivity.class);
                            }
                            itemView.getContext().startActivity(intent);

                            if (listFragment instanceof PageTracked) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", String.valueOf(article.uid));
                                params.put("from", "评论");
                                String pageName = listFragment.getPageName();
                                TrackEvent trackEvent = new TrackEvent(pageName);
                                trackEvent.setEventName(SnowXApp.isCurrentUser(article.uid) ? "自己主页" : "个人主页");
                                trackEvent.setParams(params);
                                ActivityStack.getInstance().track(trackEvent);
                            }
                        }
                    });
        }
    }

    /**
     * Deletes the comment with the article's itemId on the server and, on success, removes it from
     * the list and keeps at least one row in the comment area. params carries the id into both
     * callbacks' tracking events.
     */
    private void removeComment(final Article2 article) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(article.itemId));
        ApiFactory.createService(FindService.class).deleteComment(article.itemId).subscribe(new ApiSubscriber<ApiResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String message = ErrorMessages2.getErrorMessage(e, "删除失败", false);
                // Failure leaves the list untouched and only shows the message.
                showToast(message);
                if (listFragment instanceof PageTracked) {
                    params.put("status", "删除失败:" + message);
                    String pageName = listFragment.getPageName();
                    TrackEvent trackEvent = new TrackEvent(pageName);
                    // Both outcomes are tracked under one event name and are told apart by the
                    // status entry.
                    trackEvent.setEventName("删除动态");
                    trackEvent.setParams(params);
                    ActivityStack.getInstance().track(trackEvent);
                }
            }

            @Override
            public void onNext(ApiResult apiResult) {
                showToast("删除成功");
                // indexOf compares with equals, so the row is found only if this article, or one
                // equal to it, is still listed. -1 means it is gone, and a full refresh runs
                // instead.
                final int removedIndex = getItems().indexOf(article);
                if (removedIndex != -1) {
                    // The fragment's load count is lowered by one together with the removal; it is
                    // not changed when the row was not found.
                    listFragment.getLoadConfig().count--;
                    removeAt(removedIndex);
                } else {
                    notifyDataSetChanged();
                }
                // Counts only item_comment rows; header, web, detail and placeholder rows are
                // ignored. Deleting the only comment leaves 0, so a placeholder item is appended
                // and shown by EmptyCommentHolder.
                int count = 0;
                for (Object item : getItems()) {
                    if (((Article2) item).layoutType == R.layout.item_comment) count++;
                }
                if (count == 0) {
                    // This local article shadows the parameter; it is a blank Article2 whose only
                    // set field is layoutType.
                    Article2 article = new Article2();
                    article.layoutType = R.layout.item_no_comment;
                    DetailCommentAdapter.this.add(article);
                }
                if (listFragment instanceof PageTracked) {
                    params.put("status", "删除成功");
                    String pageName = listFragment.getPageName();
                    TrackEvent trackEvent = new TrackEvent(pageName);
                    trackEvent.setEventName("删除动态");
                    trackEvent.setParams(params);
                    ActivityStack.getInstance().track(trackEvent);
                }

            }
        });
    }

    /**
     * longToast true calls ToastUtils.show(s, 0, 2000), otherwise the one-argument form.
     */
    void showToast(String s) {
        if (longToast) {
            ToastUtils.show(s, 0, 2000);
        } else {
            ToastUtils.show(s);
        }
    }

    /**
     * Inline HTML body shown in a ZhihuWebView that the holder creates in code and places in
     * webContainer; its height follows the size the page reports through jsBridge.
     */
    class WebViewHolder extends BaseViewHolder<Article2> {


        @BindView(R.id.webContainer)
        FrameLayout webContainer;
        /**
         * Replaced by a new instance on every bind and null before the first bind.
         */
        ZhihuWebView webView = null;


        public WebViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void onViewDetached() {
            super.onViewDetached();
            if (webView != null) {
                webView.onPause();
            }

        }

        @Override
        public void onViewAttached() {
            super.onViewAttached();
            if (webView != null) {
                webView.onResume();
            }
        }

        @Override
        public void bind(Article2 article, int position) {
            // A previous WebView is emptied and destroyed before a new one is made, so a recycled
            // holder never keeps two.
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
                webView = null;
            }
            webView = new ZhihuWebView(SnowXApp.getContext());
            // The container is cleared before adding, leaving the new WebView as its only child.
            webContainer.removeAllViews();
            // The bridge is exposed to page scripts as the object android. It is added before the
            // content loads, so the page can call it from the start.
            webView.addJavascriptInterface(jsBridge, "android");
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webContainer.addView(webView, lp);
            WebViewConfigurator.configureWebView(webView);
            // The override only calls super, so progress handling is exactly that of
            // CustomViewChromeClient.
            CustomViewChromeClient chromeClient = new CustomViewChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }
            };
            webView.setWebChromeClient(chromeClient);
            ViewHelper.disableEdgeEffects(webView);
            // Loads the wrapped HTML inline as UTF-8 text, so % and # in it stay as written.
            webView.loadDataWithBaseURL(null, WebViewConfigurator.wrapHtml(article.content), "text/html", "UTF-8", null);
        }

        /**
         * Created once per holder as a field and reused by every WebView this holder creates.
         * resize reads the webView field when it runs, so it always targets the current instance.
         */
        ClientInfoBridge jsBridge = new ClientInfoBridge() {
            @Override
            @JavascriptInterface
            public void resize(final int contentSize) {
                super.resize(contentSize);
                Logger.warn("contentSize:" + contentSize);

                if (itemView != null) {
                    // View changes must happen on the main thread, so the resize is posted to
                    // itemView.
                    itemView.post(new Runnable() {
                        @Override
                        public void run() {
                            // The WebView may have been replaced or not yet built by the time the
                            // post runs; the check reads whichever instance is current.
                            if (webView != null) {
                                // The height in pixels is contentSize times the WebView's vertical
                                // scale times the screen density: contentSize 400, scaleY 1 and
                                // density 2.75 give 1100.
                                int dpSize = (int) (contentSize * webView.getScaleY() * itemView.getResources().getDisplayMetrics().density);
                                // The layout params are replaced, and the fragment's root view
                                // laid out again, only when the height changes, so repeated
                                // reports of the same size cause no extra layout pass.
                                if (webView.getLayoutParams().height != dpSize) {
                                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpSize);
                                    webView.setLayoutParams(layoutParams);
                                    listFragment.getView().requestLayout();
                                }
                            }

                        }
                    });
                }


            }
        };

    }

    /**
     * Video detail card with author avatar, name, title and summary; it has no follow button and
     * ignores profileClickDisabled.
     */
    class VideoDetailHolder extends BaseViewHolder<Article2> {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;

        @BindView(R.id.name)
        TextView name;

        public VideoDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Article2 article, int position) {
            // A null item leaves the views as they were and wires no click.
            if (null == article) return;
            ImageUtils.getImageLoader().load(icon, article.avatar, R.drawable.default_avatar);
            name.setText(article.authorName);
            title.setText(article.title);
            desc.setText(article.summary);
            RxView.clicks(icon)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            openAuthorProfile((Void) o);
                        }

                        // Always opens UserInfoActivity with key_id, even for the current user's
                        // own video.
                        public void openAuthorProfile(Void aVoid) {
                            Intent intent = new Intent(itemView.getContext(), UserInfoActivity.class);
                            intent.putExtra("key_id", article.authorId);
                            itemView.getContext().startActivity(intent);

                            if (listFragment instanceof PageTracked) {

                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", String.valueOf(article.authorId));
                                params.put("from", "视频详情");
                                String pageName = listFragment.getPageName();
                                TrackEvent trackEvent = new TrackEvent(pageName);
                                trackEvent.setEventName("个人主页");
                                trackEvent.setParams(params);
                                ActivityStack.getInstance().track(trackEvent);
                            }
                        }
                    });

        }
    }

    /**
     * Photo post card with title, summary, publish text, tags and an image grid, plus the same
     * follow and profile handling as the header row.
     */
    class PhotoDetailHolder extends BaseViewHolder<Article2> {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.summary)
        TextView summary;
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

        public PhotoDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Article2 article, int position) {
            ImageUtils.getImageLoader().load(icon, article.avatar, R.drawable.default_avatar);
            if (!TextUtils.isEmpty(article.title)) {
                title.setText(article.title);
                title.setVisibility(View.VISIBLE);
            } else {
                title.setVisibility(View.GONE);
            }
            name.setText(article.authorName);
            if (!TextUtils.isEmpty(article.pubDesc)) {
                desc.setText(article.pubDesc);
            }
            if (!TextUtils.isEmpty(article.summary)) {
                summary.setVisibility(View.VISIBLE);
                summary.setText(article.summary);
            } else {
                summary.setVisibility(View.GONE);
            }


            // A null tag list hides the TagGroup; an empty list still shows it, with no tags.
            final List<LiveTag> tagViews = article.tagViews;
            if (tagViews != null) {
                List<String> strings = new ArrayList<>();
                for (int i = 0; i < tagViews.size(); i++) {
                    // Each LiveTag's toString becomes the chip text, and onTagClick matches the
                    // tapped text against t.name, so the two must yield the same string.
                    strings.add(tagViews.get(i).toString());
                }
                tags.setTags(strings.toArray(new String[strings.size()]));
                tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {
                        LiveTag liveTag = null;
                        // The loop keeps the last tag whose name matches, so when names repeat the
                        // later tag opens.
                        for (LiveTag t : tagViews) {
                            if (t.name.equals(tag)) {
                                liveTag = t;
                            }
                        }
                        Intent intent = new Intent(itemView.getContext(), TopicArticleListActivity.class);
                        // The matched LiveTag is passed as the EXTRA_TOPIC_ARTICLE extra of
                        // TopicArticleListActivity.
                        intent.putExtra(TopicArticleListActivity.EXTRA_TOPIC_ARTICLE, liveTag);
                        itemView.getContext().startActivity(intent);

                        if (listFragment instanceof PageTracked) {
                            HashMap<String, String> params = new HashMap<>();
                            params.put("id", String.valueOf(liveTag.id));
                            params.put("from", "详情");
                            String pageName = listFragment.getPageName();
                            TrackEvent trackEvent = new TrackEvent(pageName);
                            trackEvent.setEventName("话题列表");
                            trackEvent.setParams(params);
                            ActivityStack.getInstance().track(trackEvent);
                        }

                    }
                });
                tags.setVisibility(View.VISIBLE);
            } else {
                tags.setVisibility(View.GONE);
            }
            final List<String> images = article.images;
            // Each image URL becomes an ImageInfo whose thumbUrl and url are the same string. A
            // null list hides the grid; an empty list shows it with no images.
            if (images != null) {
                List<ImageInfo> dataList = new ArrayList<ImageInfo>();
                for (int i = 0; i < images.size(); i++) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.thumbUrl = images.get(i);
                    imageInfo.url = images.get(i);
                    dataList.add(imageInfo);
                }
                photo_wall.setVisibility(View.VISIBLE);
                photo_wall.setSize(new ArrayList<ImageInfo>(dataList));
            } else {
                photo_wall.setVisibility(View.GONE);
            }
            RxView.clicks(icon)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            openUserProfile((Void) o);
                        }

                        public void openUserProfile(Void aVoid) {
                            // Same rules as the header avatar: suppressed by profileClickDisabled,
                            // the user's own id goes to MyTrendActivity, and others go to
                            // UserInfoActivity with key_id.
                            if (!profileClickDisabled) {
                                Intent intent;
                                if (SnowXApp.isCurrentUser(article.authorId)) {
                                    intent = new Intent(itemView.getContext(), MyTrendActivity.class);
                                } else {
                                    intent = new Intent(itemView.getContext(), UserInfoActivity.class);
                                    intent.putExtra("key_id", article.authorId);
                                }
                                itemView.getContext().startActivity(intent);

                                if (listFragment instanceof PageTracked) {
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("id", String.valueOf(article.authorId));
                                    params.put("from", "详情");
                                    String pageName = listFragment.getPageName();
                                    TrackEvent trackEvent = new TrackEvent(pageName);
                                    trackEvent.setEventName("个人主页");
                                    trackEvent.setParams(params);
                                    ActivityStack.getInstance().track(trackEvent);
                                }

                            }
                        }
                    });
            // A followed author's button is hidden; the delayed refresh in toggleFollow relies on
            // this to hide it after a follow succeeds.
            if (article.followedAuthor) {
                follow.setImageResource(R.drawable.icon_followed);
                follow.setVisibility(View.GONE);
            } else {
                follow.setImageResource(R.drawable.icon_follow);
                follow.setVisibility(View.VISIBLE);
            }
            RxView.clicks(follow)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            followUser((Void) o);
                        }

                        public void followUser(Void aVoid) {
                            if (!SnowXApp.isLoggedIn()) {
                                LoginFragment.show2(listFragment.getFragmentManager());
                            } else {
                                toggleFollow(article, follow);
                            }
                        }
                    });

        }
    }

    /**
     * Course detail card with title, summary text, author avatar and name; its avatar always opens
     * UserInfoActivity.
     */
    class CourseDetailHolder extends BaseViewHolder<Article2> {

        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.desc)
        TextView desc;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.auther)
        TextView autherName;

        public CourseDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(final Article2 article, int position) {
            title.setText(article.title);
            // desc shows article.summary here, not pubDesc as in the header and photo cards.
            desc.setText(article.summary);
            ImageUtils.getImageLoader().load(avatar, article.avatar, R.drawable.default_avatar);
            autherName.setText(article.authorName);

            // Clicks come from avatar, the only image in this layout, with the same 800 ms
            // throttle as the other cards.
            RxView.clicks(avatar)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object o) {
                            openAuthorProfile((Void) o);
                        }

                        public void openAuthorProfile(Void aVoid) {
                            Intent intent = new Intent(itemView.getContext(), UserInfoActivity.class);
                            intent.putExtra("key_id", article.authorId);
                            itemView.getContext().startActivity(intent);

                            if (listFragment instanceof PageTracked) {

                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", String.valueOf(article.authorId));
                                params.put("from", "教学详情");
                                String pageName = listFragment.getPageName();
                                TrackEvent trackEvent = new TrackEvent(pageName);
                                trackEvent.setEventName("个人主页");
                                trackEvent.setParams(params);
                                ActivityStack.getInstance().track(trackEvent);
                            }
                        }
                    });

        }
    }
}
