/*
 * Base activity that adds a centred toolbar title, back navigation, login-SDK result forwarding,
 * and EventBus handlers for login and failed-publish retry events. onResume and onPause toggle
 * resumed, and both event handlers act only while it is true, so only the activity on screen
 * reacts. The activity registers with EventBus in onCreate and unregisters in onDestroy, where it
 * also dismisses any retry dialog still showing. Subclasses hook in through onShown,
 * setToolbarTitle and enableTranslucentStatus.
 */
package unnamed;

import com.elmetra.snowx.R;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.elmetra.network.SnowNetworkReceiver;
import com.elmetra.persistent.realm.Publish;
import com.elmetra.persistent.sync.SyncIntentService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ToolbarActivity extends BaseActivity implements PageTracked {

    private TextView titleView;
    /**
     * Set in onResume and cleared in onPause; it gates both _showLogin and __showRetry.
     */
    private boolean resumed = false;
    /**
     * Kept in a field so onDestroy can dismiss it.
     */
    ActionDialog retryDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy; keep both calls together.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no event is delivered while the activity is being torn down.
        EventBus.getDefault().unregister(this);
        try {
            // A dialog still showing when its activity is destroyed would outlive its window, so
            // it is dismissed before super.onDestroy.
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
            AppCleaner.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    protected void enableTranslucentStatus() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older versions leave the window
        // unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    protected TextView createTitleView() {
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        return textView;
    }

    protected void setToolbarTitle(Toolbar toolbar, String title) {
        // Each call creates and adds a new title view. titleView keeps only the latest one, which
        // the setTitle overrides then write to.
        this.titleView = this.createTitleView();
        this.titleView.setText(title);
        int toolbarHeight = getResources().getDimensionPixelSize(R.dimen.tool_bar_height);
        ViewGroup.LayoutParams lp = toolbar.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        toolbar.setLayoutParams(lp);
        // The title gets the screen width minus three toolbar heights. For example, a 1080-pixel
        // screen with a 168-pixel toolbar leaves 576 pixels, centred horizontally.
        int availWidth = width - (toolbarHeight * 3);
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(availWidth, Toolbar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_HORIZONTAL);
        toolbar.addView(this.titleView, layoutParams);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Until setToolbarTitle has created a title view, the title goes to the default window
        // title.
        if (this.titleView == null) {
            super.setTitle(title);
        } else {
            this.titleView.setText(title);
        }
    }

    @Override
    public void setTitle(int titleId) {
        if (this.titleView == null) {
            super.setTitle(titleId);
        } else {
            this.titleView.setText(titleId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The home item is consumed here and acts as back.
        if (item.getItemId() == android.R.id.home) {
            result = true;
            onBackPressed();
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public boolean isNetworkAvailable() {
        return SnowNetworkReceiver.isNetworkAvailable();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to Tencent.onActivityResultData and then to WeiboLoginManager, so
        // either SDK can pick up a result it started. The listener callbacks only log.
        Tencent.onActivityResultData(requestCode, resultCode, data, new IUiListener() {
            @Override
            public void onCancel() {
                Logger.warnExecute();
            }

            @Override
            public void onComplete(Object response) {
                Logger.warn(response.toString());
            }

            @Override
            public void onError(UiError e) {
                Logger.warn(e.errorDetail);
            }
        });
        WeiboLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void _showLogin(FlagHolder loginEvent) {
        Logger.warn("isShown:" + resumed + " LoginEvent:" + loginEvent);
        // onShown runs only when this activity is resumed and the event's value is true.
        if (resumed && loginEvent.value) {
            onShown();
        }
    }

    /**
     * Because the subscription is sticky, a retry event posted before this activity registered is
     * still delivered at registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void __showRetry(RandomSeed event) {
        if (resumed) {
            String uid = AuthDao.getInstance().getLoginUid();
            // Publishes of type 3 for the logged-in user are treated as failed, and the dialog is
            // shown only when there is at least one.
            final List<Publish> failed = PublishDao.getInstance().getPublishesOfType3(uid);
            Logger.warn("isShown:" + resumed + "  uid:" + uid + " failed.size():" + failed.size());
            if (failed.size() != 0) {
                this.retryDialog = new ActionDialog.ActionDialogBuilder()
                        .setFirstText("取消")
                        .setFirstColor(R.color.dialog_gray_color)
                        .setSecondText("重试")
                        .setSecondColor(R.color.dialog_red_color)
                        .setMessage("动态发布失败，请检查网络后重试")
                        .setCallback(new ActionDialog.ActionDialogCallback() {
                            @Override
                            public boolean onAction(int which, String input) {
                                // When which is 2, each failed publish is reset to type 1 with
                                // errorCode 0, saved, and a sync is started so they are sent
                                // again.
                                if (which == 2) {
                                    if (failed != null) {
                                        for (int i = 0; i < failed.size(); i++) {
                                            Publish publish = failed.get(i);
                                            publish.type = 1;
                                            publish.errorCode = 0;
                                        }
                                    }
                                    PublishDao.getInstance().savePublishes(failed);
                                    SyncIntentService.startSync();
                                } else if (which == 1) {
                                    // do not retry
                                    if (failed != null) {
                                        // When which is 1, failure notices go to the inbox, the
                                        // count is saved as a string under "failed_publish" (for
                                        // example "3" for three publishes), and a BoolHolder(true)
                                        // event is posted.
                                        InboxDao.getInstance().addPublishFailureNotices(failed);
                                        HashDao.saveHashValue("failed_publish", failed.size() + "");
                                        EventBus.getDefault().post(new BoolHolder(true));
                                    }
                                }
                                return false;
                            }
                        })
                        .show(ToolbarActivity.this);
            }
        }
    }

    /**
     * Empty hook that subclasses override to react to a login event while resumed.
     */
    protected void onShown() {
    }

    @Override
    public String getPageName() {
        // The page name is the runtime class's simple name; for example, a subclass named
        // FeedActivity reports "FeedActivity".
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }
}
