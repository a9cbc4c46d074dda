/*
 * Shows one long-form article. It reads the Article2 stored under "key_article", binds its tags at
 * once, then requests the full detail by articleId. When the detail arrives it fills the header
 * views, loads the HTML body into a WebView built in onViewCreated, and passes the comments and
 * paging to CommentAdapter. The WebView starts at zero height; the page reports its height through
 * the "android" JavaScript interface, and the WebView is resized so the NestedScrollView scrolls
 * the body and the comments as one. An EventBus event can replace the stored article and set
 * "snow_reload"; onNetworkDisconnected then resyncs the follow button once.
 */
package com.elmetra.snowx.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.bowtie.image.PhotoLayout;
import com.elmetra.snow.widget.Fit169ImageView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.activity.TopicArticleListActivity;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.adapter.CommentAdapter;
import com.elmetra.snowx.ui.auth.LoginFragment;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Analytics;
import unnamed.TrackEvent;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.ArticleFragmentHost;
import unnamed.ImageInfo;
import unnamed.VideoProgressReporter;
import unnamed.Logger;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.MultiPage;
import unnamed.LiveTag;
import unnamed.ImageUtils;
import unnamed.ToastUtils;
import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import unnamed.FooterStateController;
import unnamed.Article2;
import unnamed.FeedResponse2;
import unnamed.ClientInfoBridge;
import unnamed.CustomViewChromeClient;
import unnamed.ZhihuWebView;
import unnamed.WebViewConfigurator;
import unnamed.BrowserData;
import unnamed.FeedItemWrapper;
import com.jakewharton.rxbinding.view.RxView;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ApiSubscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * The overridden hooks onRetryClick, showMore and hideMore have empty bodies here.
 * isNetworkErrorIgnored and getPageName return values that are used.
 */
public class CompositeDetailFragment extends BaseFragment implements ArticleFragmentHost {

    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout mRecyclerRefreshLayout;

    @BindView(R.id.container)
    NestedScrollView container;

    @BindView(R.id.photo_wall)
    PhotoLayout mPhotoLayout;

    @BindView(R.id.cover)
    Fit169ImageView mCover;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.source)
    TextView source;

    @BindView(R.id.icon)
    ImageView icon;

    @BindView(R.id.follow)
    ImageView follow;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.summary_container)
    View summary_container;

    @BindView(R.id.summary)
    TextView summary;

    @BindView(R.id.webContainer)
    FrameLayout webContainer;

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;

    @BindView(R.id.tags)
    TagGroup tags;

    /**
     * Set in onViewCreated and null before then, which is why isNetworkErrorIgnored checks it.
     */
    CustomViewChromeClient chromeClient;
    /**
     * Created once with the fragment, so a recreated view attaches the same adapter to its new
     * RecyclerView.
     */
    CommentAdapter commentAdapter = new CommentAdapter(this);

    /**
     * The fragment owns this across view recreation. It is created in onViewCreated, detached from
     * its container in onDestroyView, and destroyed and nulled in onDestroy. Null means no web
     * view exists.
     */
    ZhihuWebView webView = null;

    /**
     * Registered under the name "android", so page script reaches resize through that object.
     * JavascriptInterface methods are called off the UI thread, so resize posts its view work to
     * the fragment's view.
     */
    ClientInfoBridge webInterface = new ClientInfoBridge() {

        @Override
        @JavascriptInterface
        public void resize(final int contentSize) {
            super.resize(contentSize);

            Logger.warn("contentSize:" + contentSize);
            // With no view, the size report is dropped; a later report after the view is recreated
            // resizes it again.
            if (getView() != null) {
                // The posted runnable may run after onDestroy() has destroyed and nulled webView, hence
                // the checks before touching it.
                getView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (webView == null) {
                            return;
                        }
                        // Both checks are needed because webView outlives the view: after
                        // onDestroyView, getView() is null while webView may still exist.
                        if (!isAdded() || getView() == null) {
                            return;
                        }
                        Resources resources = SnowXApp.getInstance().getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        // content height from the page, scaled to pixels
                        int height = (int) (dm.density * ((contentSize + 20) * webView.getScaleY()));
                        // For example, contentSize 500, scaleY 1.0 and density 3.0 give 3.0 * 520
                        // = 1560 px. Layout params are replaced only when the height changes, so
                        // repeated reports of the same size cause no relayout.
                        if (webView.getLayoutParams().height != height) {
                            webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                            // Requesting layout on the root makes the scroll container re-measure
                            // with the new web view height.
                            getView().requestLayout();
                        }
                    }
                });
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_composite_layout, container, false);
        // Binding must happen here because onViewCreated reads the @BindView fields right after.
        bindViews(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        mRecyclerRefreshLayout.setNestedScrollingEnabled(true);

        mRecyclerRefreshLayout.setOnRefreshListener(new RefreshListener());

        // The instance is not stored, so any effect comes from its constructor wiring itself to
        // this fragment and the scroll container.
        new FooterStateController(this, container);

        // A web view left over from an earlier view of this same fragment is destroyed first, so
        // only one exists at a time.
        if(webView != null){
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // Built with the application context, so the web view holds no reference to the activity.
        webView = new ZhihuWebView(SnowXApp.getInstance());
        webContainer.removeAllViews();
        webView.addJavascriptInterface(webInterface, "android");
        // Zero height until the page calls resize.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
        webContainer.addView(webView, params);

        WebViewConfigurator.configureWebView(webView);

        // The override only calls super, so progress handling is the base client's.
        chromeClient = new CustomViewChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        };
        // getActivity() is non-null during onViewCreated, so this holds the host window.
        chromeClient.attachWindow(getActivity().getWindow());

        webView.setWebChromeClient(chromeClient);

        ViewHelper.disableEdgeEffects(webView);

        // The arguments must hold a non-null Article2 here; otherwise reading articleId throws.
        Article2 article = (Article2) getArguments().getParcelable("key_article");
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager layoutManager = new LinearLayoutManager(SnowXApp.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(commentAdapter);
        // With nested scrolling off, the comment list scrolls with the NestedScrollView rather
        // than on its own.
        mRecyclerView.setNestedScrollingEnabled(false);
        commentAdapter.setReplyTarget(article);
        // Tags come from the argument article and are bound only here; a refresh does not rebind
        // them.
        bindTags(article);
        loadDetail(article.articleId);
    }

    @Override
    public void onResume(){
        super.onResume();

        VideoProgressReporter.init();

        if (webView != null) {
            webView.onResume();
        }
        // Applies any "snow_reload" update that updateArticle stored while it could not show it.
        onNetworkDisconnected();
    }

    @Override
    public void onPause() {
        super.onPause();

        VideoProgressReporter.reset();

        if (webView != null) {
            webView.onPause();
        }
    }

    /**
     * Only removes the web view from its container; the web view itself is destroyed in onDestroy().
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null-checked because it is a bound field, and super.onDestroyView() runs before this
        // line.
        if(webContainer != null){
            webContainer.removeAllViews();
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy(), so a resize runnable that runs later sees null and
        // returns.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }

        super.onDestroy();
    }

    /**
     * The args must carry an Article2 under "key_article"; onViewCreated and refresh both read it.
     */
    public static CompositeDetailFragment newInstance(Bundle args) {
        CompositeDetailFragment fragment = new CompositeDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reloads using the argument article, which updateArticle may have replaced with a newer one.
     */
    public class RefreshListener implements RecyclerRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // The spinner is cleared again in showDetail on success or in onError on failure.
            mRecyclerRefreshLayout.setRefreshing(true);

            Article2 article = (Article2)getArguments().getParcelable("key_article");
            loadDetail(article.articleId);
        }
    }

    /**
     * Scrolls only downward. With scrollY 200 and list top 1500 it scrolls smoothly to 1500; with
     * scrollY 1600 it stays put.
     */
    public void scrollToComments(){
        if (container.getScrollY() < mRecyclerView.getTop()) {
            Logger.warn(mRecyclerView.getTop());
            container.smoothScrollTo(0, mRecyclerView.getTop());
        }
    }

    public CommentAdapter getCommentAdapter() {
        return commentAdapter;
    }

    @Override
    public void onRetryClick() {
    }

    /**
     * Each call also leaves any fullscreen custom view the chrome client is showing. The result
     * comes from VideoProgressReporter.
     */
    @Override
    public boolean isNetworkErrorIgnored(){
        if(chromeClient != null){
            chromeClient.exitCustomView();
        }
        return VideoProgressReporter.isReady();
    }

    /**
     * Unwraps ApiResult to its result before delivery, so onNext gets the FeedResponse2 itself.
     */
    private void loadDetail(long articleId) {
        ApiFactory.createService(FindService.class)
            .feedDetail(articleId).map(new Func1<ApiResult<FeedResponse2>, FeedResponse2>() {
                @Override
                public FeedResponse2 call(ApiResult<FeedResponse2> response) {
                    return response.result;
                }
            })
                .subscribe(new ApiSubscriber<FeedResponse2>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The spinner stops first so it clears even when only a toast follows.
                        mRecyclerRefreshLayout.setRefreshing(false);
                        // Every failure ends in a toast with this message; for connect,
                        // unknown-host and timeout errors while visible, a log call runs first.
                        String displayError = ErrorMessages2.getErrorMessage(e, "获取失败", false);

                        if (e instanceof ConnectException || e instanceof UnknownHostException ||
                                e instanceof SocketTimeoutException) {
                            if(isVisible()){
                                Logger.warnExecute();
                                ToastUtils.show(displayError);
                                return;
                            }
                            ToastUtils.show(displayError);
                            return;
                        }
                        ToastUtils.show(displayError);
                    }

                    @Override
                    public void onNext(FeedResponse2 feedResponse) {
                        showDetail(feedResponse);
                    }
                });
    }

    /**
     * Order matters for the spinner: the header and comments are bound before refreshing is turned
     * off.
     */
    private void showDetail(FeedResponse2 detail) {
        bindArticle(detail.article);
        setComments(detail.remarks, detail.pager);
        mRecyclerRefreshLayout.setRefreshing(false);
    }

    /**
     * A null list hides both the photo wall and the cover; more than one URL shows the photo wall;
     * exactly one shows the cover; an empty list leaves both visibilities as they were.
     */
    private void bindArticle(final Article2 article) {
        List<String> images = article.images;
        if (images != null) {
            if (images.size() > 1) {
                // Each URL serves as both the full image and the thumbnail.
                ArrayList<ImageInfo> large = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    ImageInfo info = new ImageInfo();
                    info.url = images.get(i);
                    info.thumbUrl = images.get(i);
                    large.add(info);
                    // Called on every pass with the list built so far; the last call passes all
                    // the images.
                    mPhotoLayout.setSize(large);
                }
                mPhotoLayout.setVisibility(View.VISIBLE);
            } else if (images.size() == 1) {
                mPhotoLayout.setVisibility(View.GONE);
                ImageUtils.getImageLoader().load(mCover, images.get(0));
                mCover.setVisibility(View.VISIBLE);
            }
        } else {
            mPhotoLayout.setVisibility(View.GONE);
            mCover.setVisibility(View.GONE);
        }

        // String.valueOf shows a null title as the text "null"; the same holds for name and
        // summary below.
        title.setText(String.valueOf(article.title));

        // Without a source link the source view is hidden. Otherwise tapping it opens the browser
        // action with the title and link, then records a tracking event.
        if (TextUtils.isEmpty(article.sourceLink)) {
            source.setVisibility(View.GONE);
        } else {
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    BrowserData browserData = new BrowserData(article.title, article.sourceLink);

                    Intent i = new Intent("com.elmetra.snowx.ACTION_BROWSER");
                    i.putExtra("snow_x_data", browserData);
                    startActivity(i);

                    TrackEvent trackEvent = new TrackEvent(getPageName());
                    trackEvent.setAction("查看原文");
                    Analytics.getInstance().track(trackEvent);
                }
            });
        }

        // The avatar falls back to default_avatar.
        ImageUtils.getImageLoader().loadImage(icon, article.avatar, R.drawable.default_avatar);
        // throttleFirst lets through the first tap in each 800 ms window. Taps at 0, 300 and 900
        // ms open the profile at 0 and 900 only.
        RxView.clicks(icon).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                Intent i = UserInfoActivity.newIntent(getContext(), article.authorId);
                startActivity(i);

                final HashMap<String, String> map = new HashMap<>();
                map.put("id", String.valueOf(article.authorId));
                map.put("from", "长文文章");
                TrackEvent trackEvent = new TrackEvent(getPageName());
                // The action differs when the author is the logged-in user.
                trackEvent.setAction(SnowXApp.isCurrentUser(article.authorId) ? "自己主页" : "个人主页");
                trackEvent.setParams(map);
                Analytics.getInstance().track(trackEvent);
            }
        });
        // No follow button on one's own article or for an author already followed.
        if (article.followedAuthor || SnowXApp.isCurrentUser(article.authorId)) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
            follow.setImageResource(R.drawable.icon_follow);
        }
        // Logged-out users get the login sheet instead of a follow request.
        RxView.clicks(follow).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                if (!SnowXApp.isLoggedIn()) {
                    LoginFragment.show2(getChildFragmentManager());
                } else {
                    toggleFollow(article);
                }
            }
        });

        name.setText(String.valueOf(article.authorName));
        if (TextUtils.isEmpty(article.summary)) {
            summary_container.setVisibility(View.GONE);
        } else {
            summary_container.setVisibility(View.VISIBLE);
            summary.setText(String.valueOf(article.summary));
        }
        // A response that arrives after onDestroy finds webView null and skips the body.
        if (webView != null) {
            // Loaded as UTF-8 text rather than URL-encoded data, so % and # in it stay as written.
            final String s = WebViewConfigurator.wrapHtml(article.content);
            // A null base URL means relative links in the content have no page to resolve against.
            webView.loadDataWithBaseURL(null, s, "text/html", "UTF-8", null);
        }
    }

    private void setComments(LinkedList<Article2> comments, MultiPage.Page page) {
        commentAdapter.setData(comments, page);
    }

    @Override
    public void showMore(View view) {

    }

    @Override
    public void hideMore(View view) {

    }

    /**
     * Sends "cancel_follow" or "follow" depending on the current state. On success it flips the
     * article's flag and the button; on failure it shows a toast. Both outcomes record a "关注"
     * tracking event with a status in the shared map.
     */
    protected void toggleFollow(final Article2 article) {
        // Snapshot taken before the request; the success handler flips relative to this value.
        final boolean follow = article.followedAuthor;
        final HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(article.authorId));
        ApiFactory.createService(UserService.class)
                .FollowAction(follow ? "cancel_follow" : "follow", article.authorId).subscribe(new ApiSubscriber<ApiResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                String message = follow ? "取消关注失败" : "关注失败";
                message = ErrorMessages2.getErrorMessage(e, message, false);
                ToastUtils.show(message);
                map.put("status", (follow ? "取消关注失败:" : "关注失败:") + message);
                TrackEvent trackEvent = new TrackEvent(getPageName());
                trackEvent.setAction("关注");
                trackEvent.setParams(map);
                Analytics.getInstance().track(trackEvent);
            }

            @Override
            public void onNext(ApiResult apiResult) {
                article.followedAuthor = !follow;
                // Qualified with the outer class because the local boolean follow hides the field.
                CompositeDetailFragment.this.follow.setVisibility(article.followedAuthor ? View.GONE : View.VISIBLE);
                map.put("status", article.followedAuthor ? "关注成功" : "取消关注成功");
                TrackEvent trackEvent = new TrackEvent(getPageName());
                trackEvent.setAction("关注");
                trackEvent.setParams(map);
                Analytics.getInstance().track(trackEvent);
            }
        });
    }

    /**
     * A null list hides the TagGroup. Labels come from toString(), but clicks are matched against
     * name, so a click finds its tag only where the two agree.
     */
    private void bindTags(final Article2 article) {
        final List<LiveTag> tagViews = article.tagViews;
        if (tagViews != null) {
            ArrayList<String> tagsView = new ArrayList<>();
            for (int i = 0; i < tagViews.size(); i++) {
                tagsView.add(tagViews.get(i).toString());
            }
            tags.setTags(tagsView.toArray(new String[tagsView.size()]));
            tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    // the last tag with a matching name wins
                    LiveTag en = null;
                    for (LiveTag tagView : tagViews) {
                        if (tagView.name.equals(tag)) {
                            en = tagView;
                        }
                    }
                    if (en == null) {
                        return;
                    }
                    //不要重复打开自己
                    if (article.tagBean != null && en.id == article.tagBean.id) {
                        return;
                    }
                    Intent in = new Intent(getActivity(), TopicArticleListActivity.class);
                    in.putExtra(TopicArticleListActivity.EXTRA_TOPIC_ARTICLE, en);
                    getActivity().startActivity(in);

                    final HashMap<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(en.id));
                    map.put("name", String.valueOf(en.name));
                    TrackEvent trackEvent = new TrackEvent(getPageName());
                    trackEvent.setAction("话题");
                    trackEvent.setParams(map);
                    Analytics.getInstance().track(trackEvent);
                }
            });
        } else {
            tags.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread. It stores the new item and marks a reload; the update is applied
     * now if canShowToast() allows, otherwise on the next onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateArticle(FeedItemWrapper wrapper) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.putParcelable("key_article", wrapper.item);
            bundle.putBoolean("snow_reload", true);
            if (canShowToast()) {
                onNetworkDisconnected();
            }
        }
    }

    /**
     * Consumes the "snow_reload" flag once by clearing it before applying, so later resumes do not
     * reapply it. It then sets the follow button from the stored article with the same rule
     * bindArticle uses.
     */
    @Override
    protected void onNetworkDisconnected() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isReload = bundle.getBoolean("snow_reload", false);
            if (isReload) {
                bundle.putBoolean("snow_reload", false);
                Article2 original = (Article2) bundle.getParcelable("key_article");
                if (original != null) {
                    if (original.followedAuthor || SnowXApp.isCurrentUser(original.authorId)) {
                        follow.setVisibility(View.GONE);
                    } else {
                        follow.setVisibility(View.VISIBLE);
                        follow.setImageResource(R.drawable.icon_follow);
                    }
                }
            }
        }
    }

    /**
     * Used as the page name on every tracking event this fragment sends.
     */
    @Override
    public String getPageName() {
        return "长文文章";
    }
}
