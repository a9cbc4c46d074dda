/*
 * Shows a long-form article screen. onCreate reads the Article2 from the "key_article" intent
 * extra, hosts it in a CompositeDetailFragment tagged "CompositeDetailFragment", and sets up a
 * footer whose send button swaps with the share and like buttons as the soft keyboard opens and
 * closes. Commenting, liking and deleting go through FindService, reporting opens ReportActivity,
 * and each outcome is sent to Analytics as a TrackEvent label. showMoreActions, share and like
 * each read the article from the intent again. A successful comment is added to the top of the
 * hosted fragment's comment adapter, which is found by its tag.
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

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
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
import com.elmetra.snowx.ui.fragment.CompositeDetailFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActionDialog;
import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.AccountDao;
import unnamed.ToastUtils;
import unnamed.ErrorMessages2;
import unnamed.BackHandlingActivity;
import unnamed.Article2;
import unnamed.ChannelHelper;
import unnamed.TrackEvent;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.FeedItemWrapper;
import com.jakewharton.rxbinding.view.RxView;
import org.greenrobot.eventbus.EventBus;
import rx.Observer;
import rx.functions.Action1;

/**
 * * @Description    : 文章详情
 */
public class ArticleDetailActivity extends BackHandlingActivity {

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


    //评论发表 loading
    Loading loading = Loading.newInstance();
    @BindView(R.id.rootPanel)
    KPSwitchPanelFrameLayout rootPanel;
    /**
     * Posted with a 2000 ms delay from onCreate and removed in onPause, so a pending injection
     * does not run once the activity has paused.
     */
    KeyInjector keyInjector = new KeyInjector();

    /**
     * Kept so that onDestroy can pass the same listener back to KeyboardUtils.detach.
     */
    ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    @Override
    public String getPageName() {
        return "长文文章";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_detail);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("详情");
        // Declared final so the fragment runnable and the send-click subscriber can capture it.
        final Article2 article = getIntent().getParcelableExtra("key_article");
        boolean isEnableInput = getIntent().getBooleanExtra("is_show_keyboard", false);

        // onCreate already runs on the UI thread, so runOnUiThread executes this block at once.
        // The tag lookup means a fragment the manager restored after recreation is shown again
        // rather than replaced by a new one.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag("CompositeDetailFragment");
                if (fragment == null) {
                    boolean key_me_trend = getIntent().getBooleanExtra("key_me_trend", false);
                    Bundle args = new Bundle();
                    args.putParcelable("key_article", article);
                    args.putBoolean("key_me_trend", key_me_trend);
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, CompositeDetailFragment.newInstance(args), "CompositeDetailFragment").commit();
                } else {
                    getSupportFragmentManager().beginTransaction().show(fragment).commit();
                }

            }
        });
        // When the keyboard is open, only send is visible; when it is closed, share and like are
        // visible and send is hidden.
        keyboardListener = KeyboardUtils.attach(this, rootPanel, new KeyboardUtils.KeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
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
        // throttleFirst drops taps that come within 800 ms of an accepted tap. For taps at 0, 300
        // and 900 ms, addComment runs at 0 and 900 ms, so a double tap does not post the comment
        // twice.
        RxView.clicks(send).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                addComment(article);
            }
        });
        input_editor.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A signed-out user gets a login sheet and a tracking event instead of focus.
                // Focusability is restored here because the check below clears it for signed-out
                // users.
                if (SnowXApp.checkAuthStatus()) {
                    input_editor.setFocusable(true);
                    input_editor.setFocusableInTouchMode(true);
                    input_editor.requestFocus();
                    KeyboardUtils.showKeyboard(input_editor);
                } else {

                    TrackEvent event = new TrackEvent(getPageName());
                    event.setLabel("未登录评论");
                    Analytics.getInstance().track(event);

                    LoginFragment.show2(getSupportFragmentManager());
                }
            }
        });
        // A non-focusable editor does not take focus or open the keyboard on touch, so the tap
        // reaches the click listener above, which checks login first.
        if (!SnowXApp.checkAuthStatus()) {
            input_editor.setFocusable(false);
            send.setVisibility(View.GONE);
        }

        // The "is_show_keyboard" extra only takes effect for a signed-in user. The keyboard is
        // then raised 2000 ms later by keyInjector.
        if (isEnableInput && SnowXApp.checkAuthStatus()) {
            share.setVisibility(View.GONE);
            likes.setVisibility(View.GONE);
            send.setVisibility(View.VISIBLE);
            ChannelHelper.getMainHandler().postDelayed(keyInjector, 2000);
        } else {
            Logger.warnExecute();
            send.setVisibility(View.GONE);
        }
        // Uses the same liked-to-icon mapping that like() applies after a successful toggle.
        likes.setImageResource((article.liked) ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_more, menu);
        return super.onCreateOptionsMenu(menu);
    }


    //处理返回键
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home and the more item count as handled. Any other item falls through to the superclass
        // result.
        boolean result = true;
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
        } else if (itemId == R.id.action_more) {
            showMoreActions();
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Returns true after finishing the screen. When "key_go_main" is set, MainActivity is started
     * before this activity finishes.
     */
    @Override
    public boolean shouldInterceptBack() {
        //首先收起键盘
        KeyboardUtils.hideKeyboard(input_editor);
        if (getIntent().getBooleanExtra("key_go_main", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChannelHelper.getMainHandler().removeCallbacks(keyInjector);
    }

    @Override
    protected void onDestroy() {
        // The delete confirmation, if it is still on screen, is dismissed before the activity is
        // destroyed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (keyboardListener != null) {
            KeyboardUtils.detach(this, keyboardListener);
        }

        super.onDestroy();
    }

    /**
     * Holds the most recent delete confirmation created in showMoreActions, so that onDestroy can
     * dismiss it.
     */
    ActionDialog dialog = null;

    /**
     * Builds a one-entry action sheet: "删除" when the current user wrote the article, otherwise
     * "举报". Nothing is shown when the intent carries no article.
     */
    public void showMoreActions() {
        setTheme(R.style.ActionSheetStyleiOS7);
        final Article2 article = this.getIntent().getParcelableExtra("key_article");
        if (article != null) {

            final String[] actions = new String[1];
            if (SnowXApp.isCurrentUser(article.authorId)) {
                actions[0] = "删除";
            } else {
                actions[0] = "举报";
            }

            // One event is shared by all sheet callbacks, and its label records which path was
            // taken.
            final TrackEvent event = new TrackEvent("更多菜单");
            ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle("取消").setOtherButtonTitles(actions).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    if (isCancel) {

                        event.setLabel("取消");
                        Analytics.getInstance().track(event);
                    }

                }

                @Override
                public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                    // The index < actions.length check keeps a button index outside the one-entry
                    // array from being read.
                    if (index < actions.length && actions[index].equals("删除")) {
                        dialog = new ActionDialog.ActionDialogBuilder().setFirstText("取消").setSecondText("删除")
                                .setMessage("是否删除该动态?").setCallback(
                                new ActionDialog.ActionDialogCallback() {
                                    @Override
                                    public boolean onAction(int which, String clickText) {
                                        TrackEvent event = new TrackEvent("删除对话框");
                                        event.putParam("id", String.valueOf(article.articleId));
                                        // which == 2 is treated as the second button, "删除", so
                                        // only that choice starts the delete request.
                                        if (which == 2) {
                                            deleteArticle(article.articleId);

                                            event.setLabel("确认");
                                            Analytics.getInstance().track(event);
                                        } else {

                                            event.setLabel("取消");
                                            Analytics.getInstance().track(event);
                                        }
                                        return false;
                                    }
                                }).show(ArticleDetailActivity.this);

                        // The "删除" label is tracked as soon as the dialog opens, separately from
                        // the dialog's own confirm or cancel event.
                        event.setLabel("删除");
                        Analytics.getInstance().track(event);
                    } else if (index < actions.length && actions[index].equals("举报")) {
                        Intent intent = new Intent(ArticleDetailActivity.this, ReportActivity.class);
                        intent.putExtra(ReportActivity.EXTRA_BE_UID, article.authorId);
                        intent.putExtra(ReportActivity.EXTRA_FEED_ID, article.articleId);
                        intent.putExtra(ReportActivity.EXTRA_TYPE, "article");
                        ArticleDetailActivity.this.startActivity(intent);
                        event.setLabel("举报");
                        Analytics.getInstance().track(event);
                    }
                }
            }).show();
        }
    }


    /**
     * 删除
     */
    protected void deleteArticle(final long id) {
        // On success this shows a toast and calls onBackPressed, so the screen closes after a
        // delete. On failure it only toasts the error text, falling back to "删除失败！".
        ApiFactory.createService(FindService.class).delete(id).subscribe(new Observer<ApiResult<ApiResult.Status>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(ErrorMessages2.getErrorMessage(e, "删除失败！", false));

            }

            @Override
            public void onNext(ApiResult<ApiResult.Status> result) {
                ToastUtils.show("删除成功！");
                onBackPressed();
            }
        });

    }


    @OnClick(R.id.input_share)
    void share() {
        Article2 article = getIntent().getParcelableExtra("key_article");
        if (article != null) {
            Bundle data = new Bundle();
            data.putString("key_title", article.title);
            data.putString("snow_x_data", article.detailUrl);
            data.putString("key_summary", article.summary);
            List<String> images = article.images;
            // Uses the first image, or null when the list is null or empty, so articles without
            // images can still be shared.
            String image = images != null && images.size() > 0 ? images.get(0) : null;
            data.putString("key_image", image);
            data.putString("key_page", "长文详情");
            ShareFragment.show(getSupportFragmentManager(), data);
        }
    }

    /**
     * The comment is trimmed before it is checked. Blank input is rejected, and so is anything
     * longer than 200 characters: a 200-character comment is sent, a 201-character one is not. The
     * loading indicator is dismissed on both the error path and the success path.
     */
    public void addComment(final Article2 article) {
        String comment = input_editor.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.show("您还未输入内容");
            return;
        }

        if (comment.length() > 200) {
            ToastUtils.show("评论字数应小于200字");
            return;
        }


        loading.show(getSupportFragmentManager());

        final TrackEvent event = new TrackEvent(getPageName());
        // The event is built before the request so that both callbacks add their label to the same
        // article id.
        event.putParam("id", String.valueOf(article.articleId));

        ApiFactory.createService(FindService.class).addRemarks(article.articleId, comment)
                .subscribe(new Observer<ApiResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loading.dismiss();
                        KeyboardUtils.hideKeyboard(input_editor);

                        // The failure message becomes the analytics label. The editor keeps its
                        // text, so the user can resend.
                        String message = ErrorMessages2.getErrorMessage(e, "评论失败");

                        event.setLabel(message);
                        Analytics.getInstance().track(event);
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {

                        // A local comment is built only when the signed-in account is found in
                        // AccountDao. The server's status message is parsed as the new comment's
                        // id, and the auth token is parsed as its uid.
                        Account account = AccountDao.getInstance().findByUid(SnowXApp.getAuthToken());
                        if (account != null) {
                            Article2 comment = new Article2();
                            comment.itemId = Long.valueOf(apiResult.status.message);
                            comment.uid = Long.valueOf(SnowXApp.getAuthToken());
                            comment.displayName = account.nickname;
                            comment.avatar = account.avatar;
                            comment.time = "刚刚";
                            // The editor text is read here, before it is cleared below; swapping
                            // the order would insert an empty comment.
                            comment.content = input_editor.getText().toString();
                            comment.layoutType = R.layout.item_comment;
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag("CompositeDetailFragment");
                            // The instanceof check skips the insert when no hosted fragment with
                            // that tag is present.
                            if (fragment instanceof CompositeDetailFragment) {
                                ((CompositeDetailFragment) fragment).getCommentAdapter().insertComment(0, comment);
                                ((CompositeDetailFragment) fragment).scrollToComments();
                            }

                        }
                        //清空
                        input_editor.setText("");
                        KeyboardUtils.hideKeyboard(input_editor);
                        // Updates the count on the article captured in onCreate. Nothing here
                        // sends the new count elsewhere.
                        article.remarkCount = article.remarkCount + 1;


                        loading.dismiss();


                        event.setLabel("评论成功");
                        Analytics.getInstance().track(event);
                    }
                });
    }


    /**
     * 点赞
     */
    @OnClick(R.id.input_likes)
    public void like(View view) {
        // A signed-out user gets a login sheet and an "未登录点赞" event, and no request is sent.
        if (!SnowXApp.checkAuthStatus()) {
            TrackEvent event = new TrackEvent(getPageName());
            event.setLabel("未登录点赞");
            Analytics.getInstance().track(event);
            LoginFragment.show2(getSupportFragmentManager());
        } else {
            final Article2 article = getIntent().getParcelableExtra("key_article");
            final TrackEvent event = new TrackEvent(getPageName());
            event.setLabel("点赞");
            event.putParam("id", String.valueOf(article.articleId));
            // The endpoint depends on the current state: "find/cancel_like" when liked,
            // "find/like" otherwise.
            ApiFactory.createService(FindService.class).LikeAction(article.liked ? "find/cancel_like" : "find/like", article.articleId).subscribe(new Observer<ApiResult<ApiResult.Status>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    String message = ErrorMessages2.getErrorMessage(e, "点赞失败");
                    event.putParam("status", article.liked ? "取消点赞失败:" + message : "点赞失败:" + message);
                    Analytics.getInstance().track(event);
                }

                @Override
                public void onNext(ApiResult<ApiResult.Status> result) {
                    // For liked false and likeCount 10, success gives liked true and likeCount 11.
                    // The updated article is then posted on EventBus inside a FeedItemWrapper.
                    article.liked = !article.liked;
                    likes.setImageResource((article.liked) ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
                    if (article.liked) {
                        article.likeCount = article.likeCount + 1;
                    } else {
                        article.likeCount = article.likeCount - 1;
                    }
                    EventBus.getDefault().post(new FeedItemWrapper(article));
                    event.putParam("status", article.liked ? "点赞成功" : "取消点赞");
                    Analytics.getInstance().track(event);
                }
            });
        }
    }

    // 弹出键盘后输入一个空格再删除
    public class KeyInjector implements Runnable {
        /**
         * Runs on the main handler about 2000 ms after onCreate. It shows the keyboard, then
         * dispatches two ACTION_DOWN events to the editor: one with KEYCODE_SPACE and one with
         * KEYCODE_DEL.
         */
        @Override
        public void run() {
            KeyboardUtils.showKeyboard(input_editor);
            KeyEvent enterKeyDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE);
            KeyEvent enterKeyUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            input_editor.dispatchKeyEvent(enterKeyDown);
            input_editor.dispatchKeyEvent(enterKeyUp);
        }
    }


}
