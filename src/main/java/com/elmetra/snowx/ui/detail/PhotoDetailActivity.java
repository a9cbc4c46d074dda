/*
 * Shows an article detail screen: an ArticleDetailFragment tagged "ArticleDetailFragment" fills
 * the container, and a footer holds the comment editor, send, share and like controls. The
 * Article2 from the "key_article" intent extra is kept in the article field. Like and comment
 * successes write it back into that extra, and shouldInterceptBack reads it again, copies in the
 * fragment's comment count and followed-author flag, and posts it on EventBus inside a
 * FeedItemWrapper. A logged-out user who taps like or the editor gets the login sheet instead. A
 * received InvalidStateException event swaps in InvalidPageFragment and hides the footer and the
 * more-menu.
 */
package com.elmetra.snowx.ui.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout;
import com.elmetra.persistent.api.exception.InvalidStateException;
import com.elmetra.persistent.realm.Account;
import com.elmetra.snow.base.Loading;
import com.elmetra.snow.widget.ActionSheet;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.activity.mine.ReportActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;
import com.elmetra.snowx.ui.auth.ShareFragment;
import com.elmetra.snowx.ui.fragment.ArticleDetailFragment;
import com.elmetra.snowx.ui.fragment.InvalidPageFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionDialog;
import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiResult.Status;
import unnamed.ApiSubscriber;
import unnamed.Article2;
import unnamed.AccountDao;
import android.support.v4.app.FragmentManager;
import unnamed.BackHandlingActivity;
import unnamed.BaseMultiTypeAdapter;
import unnamed.ChannelHelper;
import rx.functions.Action1;
import unnamed.ErrorMessages2;
import org.greenrobot.eventbus.EventBus;
import unnamed.FeedItemWrapper;
import android.support.v4.app.FragmentTransaction;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.TrackEvent;
import unnamed.VideoProgressReporter;
import com.jakewharton.rxbinding.view.RxView;

/**
 * Back handling is taken over fully: shouldInterceptBack finishes the activity itself and returns
 * true.
 */
public class PhotoDetailActivity extends BackHandlingActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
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
     * Set to null in onDestroy, so network callbacks that check for null ignore responses that
     * arrive after the screen is gone.
     */
    Article2 article;
    /**
     * One shared instance, so removeCallbacks in onPause, on back, on invalid state and in input()
     * can cancel the delayed keyboard post.
     */
    ShowKeyboardTask keyboardTask = new ShowKeyboardTask();
    /**
     * Shown while a comment request is in flight; both the error and the success callback dismiss
     * it.
     */
    Loading loading = Loading.newInstance();
    /**
     * Non-null only after initInputViews ran while logged in; input() uses null to detect a login
     * that happened after the screen opened, and onDestroy detaches it.
     */
    ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Set once an InvalidStateException arrives; onPrepareOptionsMenu reads it to hide the more
     * item.
     */
    boolean invalid = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo_detail);

        // The same extra is rewritten by likeArticle and sendComment, so it always holds the
        // latest local article state.
        article = getIntent().getParcelableExtra("key_article");
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        setToolbarTitle(mToolbar, "详情");

        final String tag = "ArticleDetailFragment";
        // After recreation the fragment manager restores the fragment under this tag, so it is
        // reused rather than stacked; only a fresh fragment receives the intent flags.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            boolean meTrend = getIntent().getBooleanExtra("key_me_trend", false);
            boolean isShowKeyboard = getIntent().getBooleanExtra("is_show_keyboard", false);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, ArticleDetailFragment.newInstance(article, isShowKeyboard, meTrend), tag).commit();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
        }

        // onCreate runs on the UI thread, so runOnUiThread executes this runnable at once rather
        // than deferring it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initInputViews();
                // The like icon starts from the liked flag carried in the intent.
                likes.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Re-evaluated after supportInvalidateOptionsMenu in the invalid-state handler, which
        // hides and disables the item.
        menu.findItem(R.id.action_more).setEnabled(!invalid);
        menu.findItem(R.id.action_more).setVisible(!invalid);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            handled = true;
        } else if (itemId == R.id.action_more) {
            showMoreMenu();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Runs from onCreate and again from input() when a user logs in after the screen opened; each
     * call reads the keyboard flag from the intent.
     */
    private void initInputViews() {
        boolean isShowKeyboard = getIntent().getBooleanExtra("is_show_keyboard", false);
        // throttleFirst passes only the first click in each 800 ms window: clicks at 0, 300 and
        // 900 ms send comments at 0 and 900 ms.
        RxView.clicks(send).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                sendComment();
            }
        });

        // A non-focusable editor does not open the keyboard, so a tap reaches input(), which shows
        // the login sheet.
        if (!SnowXApp.isLoggedIn()) {
            input_editor.setFocusable(false);
            send.setVisibility(View.GONE);
        } else {

            KeyboardUtils.hideKeyboard(input_editor);

            // 监听键盘状态
            layoutListener = KeyboardUtils.attach(this, (KPSwitchFSPanelLinearLayout) findViewById(R.id.rootPanel),
                    new KeyboardUtils.KeyboardVisibilityListener() {
                        @Override
                        public void onVisibilityChanged(boolean visible) {
                            if (visible) {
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

            // With the keyboard flag the footer switches to send mode at once, and the keyboard
            // itself is opened by keyboardTask 2000 ms later.
            if (isShowKeyboard && SnowXApp.isLoggedIn()) {
                share.setVisibility(View.GONE);
                likes.setVisibility(View.GONE);
                send.setVisibility(View.VISIBLE);
                ChannelHelper.getMainHandler().postDelayed(keyboardTask, 2000);
            } else {
                send.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        VideoProgressReporter.init();
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoProgressReporter.reset();
        // Cancels the pending keyboard post if the user leaves within the 2 s delay.
        ChannelHelper.getMainHandler().removeCallbacks(keyboardTask);
    }

    @Override
    public boolean shouldInterceptBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("ArticleDetailFragment");
        if (fragment instanceof ArticleDetailFragment) {
            BaseMultiTypeAdapter adapter = ((ArticleDetailFragment) fragment).getAdapter();
            if (adapter != null) {
                // Reads the intent copy rather than the field, since that copy holds the like
                // state written back by likeArticle.
                Article2 article = getIntent().getParcelableExtra("key_article");
                // The fragment's load-config count is what sendComment increments, so new comments
                // reach the list screen.
                article.remarkCount = ((ArticleDetailFragment) fragment).getLoadConfig().count;

                Bundle args = fragment.getArguments();
                // The fragment's own argument copy may carry a changed followedAuthor flag, which
                // is merged in when present.
                Article2 articleChanged = args.getParcelable("key_article");
                if (articleChanged != null) {
                    article.followedAuthor = articleChanged.followedAuthor;
                }

                FeedItemWrapper wrapper = new FeedItemWrapper(article);
                EventBus.getDefault().post(wrapper);
            }
        }
        ChannelHelper.getMainHandler().removeCallbacks(keyboardTask);
        KeyboardUtils.hideKeyboard(input_editor);

        // With key_go_main the main screen is started before this one finishes.
        if (getIntent().getBooleanExtra("key_go_main", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }

        finish();
        return true;
    }

    /**
     * 点赞/取消点赞
     */
    private void likeArticle(final long articleId, final ImageView likeView, final String type) {
        // One event is built per request and tracked on both success and failure, with a status
        // string set in the callback.
        final TrackEvent event = new TrackEvent(getPageName());
        event.put("id", String.valueOf(articleId));
        event.setMessage("点赞");

        // The type argument picks the endpoint path: like() passes the cancel path when the
        // article is already liked.
        ApiFactory.createService(FindService.class)
                .LikeAction(type, articleId)
                .subscribe(new ApiSubscriber<ApiResult<Status>>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null article means onDestroy already ran, so late responses are
                        // dropped.
                        if (article == null) {
                            return;
                        }
                        String msg = ErrorMessages2.getErrorMessage(e, "点赞失败");
                        String status = article.liked ? "取消点赞失败:" : "点赞失败:";
                        event.put("status", status + msg);
                        Analytics.getInstance().track(event);
                    }

                    @Override
                    public void onNext(ApiResult<Status> statusApiResult) {
                        if (article == null) {
                            return;
                        }
                        // Local state flips only after the server answers: liked false with
                        // likeCount 5 becomes liked true with likeCount 6.
                        article.liked = !article.liked;
                        likeView.setImageResource(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
                        if (article.liked) {
                            article.likeCount += 1;
                        } else {
                            article.likeCount -= 1;
                        }
                        // Stores the updated article so shouldInterceptBack posts the new like
                        // state back.
                        getIntent().putExtra("key_article", article);
                        event.put("status", article.liked ? "点赞成功" : "取消点赞");
                        Analytics.getInstance().track(event);
                    }
                });
    }

    /**
     * 评论
     */
    public void sendComment() {
        // Empty text and text over 200 characters are rejected with a toast before any request;
        // exactly 200 characters is accepted.
        String text = input_editor.getText().toString();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show("您还未输入内容");
            return;
        }

        if (text.length() > 200) {
            ToastUtils.show("评论字数应小于200字");
            return;
        }

        // Shown before the request and dismissed in whichever callback runs.
        loading.show(getSupportFragmentManager());

        final TrackEvent event = new TrackEvent(getPageName());
        event.put("id", String.valueOf(article.articleId));

        ApiFactory.createService(FindService.class)
                .addRemarks(article.articleId, text)
                .subscribe(new ApiSubscriber<ApiResult>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn(e);
                        loading.dismiss();
                        KeyboardUtils.hideKeyboard(input_editor);
                        String msg = ErrorMessages2.getErrorMessage(e, "评论失败");
                        event.setMessage(msg);
                        Analytics.getInstance().track(event);
                    }

                    @Override
                    public void onNext(ApiResult result) {
                        loading.dismiss();
                        // The comment is inserted locally only when the current uid has a stored
                        // account, since its nickname and avatar fill the item.
                        Account user = AccountDao.getInstance().findByUid(SnowXApp.getUid());
                        if (user != null) {
                            Article2 comment = new Article2();
                            // The server returns the new comment id in status.message;
                            // Long.valueOf throws NumberFormatException if it is not a decimal
                            // number.
                            comment.itemId = Long.valueOf(result.status.message);
                            comment.uid = Long.valueOf(SnowXApp.getUid());
                            comment.displayName = user.nickname;
                            comment.avatar = user.avatar;
                            comment.time = "刚刚";
                            // Read before the editor is cleared further down.
                            comment.content = input_editor.getText().toString();
                            comment.layoutType = R.layout.item_comment;

                            Fragment fragment = getSupportFragmentManager().findFragmentByTag("ArticleDetailFragment");
                            if (fragment instanceof ArticleDetailFragment) {
                                BaseMultiTypeAdapter adapter = ((ArticleDetailFragment) fragment).getAdapter();
                                // The comment goes in at index 1, just after the first adapter
                                // item, and the fragment's comment count is raised by one.
                                adapter.insert(1, comment);

                                ((ArticleDetailFragment) fragment).getLoadConfig().count++;
                                @SuppressWarnings("unchecked") LinkedList<Article2> items = (LinkedList<Article2>)adapter.getItems();
                                // Any empty-comments placeholder is removed once a real comment
                                // exists.
                                for (Article2 feedItem: items) {
                                    if (feedItem.layoutType == R.layout.item_no_comment) {
                                        adapter.remove(feedItem);
                                    }
                                }
                            }
                        }
                        input_editor.setText("");
                        KeyboardUtils.hideKeyboard(input_editor);

                        // Re-stores the article extra so back navigation reads the current object.
                        getIntent().putExtra("key_article", article);
                        event.setMessage("评论成功");
                        Analytics.getInstance().track(event);
                    }
                });
    }

    /**
     * Shares title, detail URL, summary, the first image or null, and the page name through
     * ShareFragment.
     */
    @OnClick(R.id.input_share)
    void share() {
        if (article != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key_title", article.title);
            bundle.putString("snow_x_data", article.detailUrl);
            bundle.putString("key_summary", article.summary);

            List<String> images = article.images;
            bundle.putString("key_image", images != null && images.size() > 0 ? images.get(0) : null);
            bundle.putString("key_page", "动态详情");

            ShareFragment.show(getSupportFragmentManager(), bundle);
        }
    }

    /**
     * Logged-out taps are tracked and open login; otherwise the current liked flag chooses between
     * the like and cancel-like paths.
     */
    @OnClick(R.id.input_likes)
    public void like(final View view) {
        if (!SnowXApp.isLoggedIn()) {
            TrackEvent event = new TrackEvent(getPageName());
            event.setMessage("未登录点赞");
            Analytics.getInstance().track(event);
            LoginFragment.show2(getSupportFragmentManager());
        } else {
            likeArticle(article.articleId, likes, article.liked ? "find/cancel_like" : "find/like");
        }
    }

    @Override
    protected void onDestroy() {
        // Listener detach and keyboard hide run before super.onDestroy while the views are still
        // bound.
        VideoProgressReporter.resetState();

        if (layoutListener != null) {
            KeyboardUtils.detach(this, layoutListener);
        }
        KeyboardUtils.hideKeyboard(input_editor);

        // Makes in-flight like callbacks return early.
        article = null;

        super.onDestroy();
    }
    /**
     * 输入框判断
     */
    @OnClick(R.id.input_editor)
    public void input(View view) {
        // A null layoutListener while logged in means setup ran logged out, so it runs now and any
        // keyboard post it made is removed because the keyboard opens directly below.
        if (SnowXApp.isLoggedIn()) {
            if (layoutListener == null) {
                initInputViews();
                ChannelHelper.getMainHandler().removeCallbacks(keyboardTask);
            }
            input_editor.setFocusable(true);
            input_editor.setFocusableInTouchMode(true);
            input_editor.requestFocus();
            KeyboardUtils.showKeyboard(input_editor);
        } else {
            TrackEvent event = new TrackEvent(getPageName());
            event.setMessage("未登录评论");
            Analytics.getInstance().track(event);

            // Logged-out users keep a non-focusable editor so every tap routes back here to login.
            input_editor.setFocusable(false);
            input_editor.clearFocus();
            KeyboardUtils.hideKeyboard(input_editor);
            LoginFragment.show2(getSupportFragmentManager());
        }
    }

    /**
     * Runs on the main thread; isFinishing skips the swap while the activity is closing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void InvalidStateException(InvalidStateException e) {
        if (!isFinishing()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            final String tag = "ArticleDetailFragment";
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.replace(R.id.container, InvalidPageFragment.newInstance(), "InvalidPageFragment");
            // commitAllowingStateLoss lets the swap go through even if the event arrives after the
            // state was saved.
            transaction.commitAllowingStateLoss();

            invalid = true;
            supportInvalidateOptionsMenu();

            // Hiding the footer and cancelling the keyboard task stops input on a page that no
            // longer has an article.
            footer.setVisibility(View.GONE);
            ChannelHelper.getMainHandler().removeCallbacks(keyboardTask);
            KeyboardUtils.hideKeyboard(send);
        }
    }

    @Override
    public String getPageName() {
        return "动态详情";
    }

    /**
     * Exactly one action is offered: delete for the author, report for anyone else.
     */
    public void showMoreMenu() {
        if (article == null) {
            return;
        }

        final ArrayList<String> items = new ArrayList<>();

        // authorId is turned into a string for comparison with the uid, e.g. authorId 42 and uid
        // "42" give the delete option.
        final boolean state = ("" + article.authorId).equals(SnowXApp.getUid());

        if (state) {
            items.add("删除");
        } else {
            items.add("举报");
        }
        final TrackEvent event = new TrackEvent("更多菜单");
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(items.toArray(new String[items.size()]))
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                        // The chosen action is matched by its label, since items holds one entry.
                        if (items.get(i).equals("删除")) {
                            confirmDelete();
                            event.setMessage("删除");
                            Analytics.getInstance().track(event);
                        } else if (items.get(i).equals("举报")) {
                            Intent intent = new Intent(PhotoDetailActivity.this, ReportActivity.class);
                            // The report screen receives the author uid, the article id and the
                            // type "article".
                            intent.putExtra(ReportActivity.EXTRA_BE_UID, article.authorId);
                            intent.putExtra(ReportActivity.EXTRA_FEED_ID, article.articleId);
                            intent.putExtra(ReportActivity.EXTRA_TYPE, "article");
                            startActivity(intent);
                            event.setMessage("举报");
                            Analytics.getInstance().track(event);
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean b) {
                        // Only a dismiss with the flag true is tracked as a cancel.
                        if (b) {
                            event.setMessage("取消");
                            Analytics.getInstance().track(event);
                        }
                    }
                }).show();

    }

    /**
     * On success the screen closes after a toast.
     */
    protected void deleteArticle() {
        ApiFactory.createService(FindService.class)
                .delete(article.articleId)
                .subscribe(new ApiSubscriber<ApiResult<Status>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "删除失败！");
                    }

                    @Override
                    public void onNext(ApiResult<Status> statusApiResult) {
                        ToastUtils.show("删除成功！");
                        finish();
                    }
                });
    }

    /**
     * Only which == 2 starts deleteArticle; both branches track the choice with the article id and
     * return false.
     */
    private void confirmDelete() {
        new ActionDialog.ActionDialogBuilder().setFirstText("取消").setSecondText("删除").setMessage("是否删除该动态?")
                .setCallback(new ActionDialog.ActionDialogCallback() {
                    @Override
                    public boolean onAction(int which, String value) {
                        TrackEvent event = new TrackEvent("删除对话框");
                        event.put("id", String.valueOf(article.articleId));
                        // 2 is the confirm button
                        if (which == 2) {
                            event.setMessage("确认");
                            Analytics.getInstance().track(event);
                            deleteArticle();
                        } else {
                            event.setMessage("取消");
                            Analytics.getInstance().track(event);
                        }
                        return false;
                    }
                })
                .show(this);
    }

    /**
     * Opens the keyboard on the editor and sends it a synthetic space key-down event.
     */
    public class ShowKeyboardTask implements Runnable {
        @Override
        public void run() {
            Logger.warnExecute();
            KeyboardUtils.showKeyboard(input_editor);
            KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
            input_editor.dispatchKeyEvent(event);
        }
    }
}
