/*
 * Settings screen with four switches, cache size display and clearing, weibo binding, logout and
 * entries for about, share, rating, feedback and license. The mobile-data switch is loaded once
 * when the view is created and the three notification switches on every resume; every switch
 * change goes through handleSwitchChange, which writes SettingsStore and tracks an analytics
 * event, and only the comment switch is also sent to the server. Cache size is measured and
 * cleared on the io scheduler and shown on the main thread. The weibo binding lives as JSON in the
 * "bind_weibo_token" config string, and refreshWeiboBinding mirrors it into the weibo view's text
 * and tag, which bindWeibo reads to choose between unbinding and binding.
 */
package com.elmetra.snowx.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.cauth.bean.LoginExRet;
import com.elmetra.persistent.api.exception.UserStateException;
import com.elmetra.snow.base.Loading;
import com.elmetra.snow.widget.SwitchView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.auth.LoginFragment;
import com.elmetra.snowx.ui.auth.ShareFragment;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import rx.schedulers.Schedulers;

import unnamed.Analytics;
import unnamed.TrackEvent;
import unnamed.KeyboardUtils;
import unnamed.WeiboLoginManager;
import unnamed.ThirdPartyLoginBody;
import unnamed.SettingsStore;
import unnamed.Logger;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.IntBox;
import unnamed.GsonProvider;
import unnamed.CacheDirs;
import unnamed.ToastUtils;
import unnamed.ActionDialog;
import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import unnamed.LoginUtils;
import unnamed.ToggleState;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class SettingFragment extends BaseFragment implements SwitchView.OnStateChangedListener {

    @BindView(R.id.setting)
    ScrollView container;

    @BindView(R.id.like_me)
    SwitchView like_me;

    @BindView(R.id.comment_me)
    SwitchView comment_me;

    @BindView(R.id.follow_me)
    SwitchView follow_me;

    @BindView(R.id.use_mobile)
    SwitchView use_mobile;

    @BindView(R.id.reset_progress)
    ProgressBar reset_progress;

    @BindView(R.id.reset_cache_size)
    TextView reset_cache_size;

    @BindView(R.id.weibo)
    TextView weibo;

    @BindView(R.id.logout_layout)
    View logout_layout;

    /**
     * Loading indicator for the weibo binding flow only; logout creates its own instance.
     */
    Loading loading = Loading.newInstance();

    public static SettingFragment newInstance() {
        SettingFragment fragment = new SettingFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        // bindViews fills the @BindView fields from the inflated layout, which onViewCreated and
        // the click handlers rely on.
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.disableEdgeEffects(container);
        // Unlike the notification switches, the mobile-data switch is not reloaded on resume, only
        // once per created view.
        setupUseMobileSwitch();
        // Shows the cache size, measured on the io thread. On error the progress bar stays visible
        // and the size text is hidden.
        Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() {
                        return getCacheSize();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        reset_progress.setVisibility(View.VISIBLE);
                        reset_cache_size.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Long size) {
                        reset_progress.setVisibility(View.GONE);
                        reset_cache_size.setVisibility(View.VISIBLE);
                        // The value from getCacheSize is shown as is with an "M" suffix; no unit
                        // conversion happens here.
                        reset_cache_size.setText(size + "M");
                    }
                });
        // Reads the stored binding so the weibo row is correct before any ToggleState event
        // arrives.
        refreshWeiboBinding();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void auth(ToggleState state) {
        // Any ToggleState event, whatever its value, rereads the stored weibo binding.
        refreshWeiboBinding();
    }

    private void refreshWeiboBinding() {
        String weiboState = SettingsStore.getConfigString("bind_weibo_token");
        if (!TextUtils.isEmpty(weiboState)) {
            // The stored JSON is parsed into a ThirdPartyLoginBody; the nickname is shown when
            // present, otherwise a generic bound label, and the body is kept as the view's tag to
            // mark the row as bound.
            ThirdPartyLoginBody loginBody = GsonProvider.getGson().fromJson(weiboState, ThirdPartyLoginBody.class);
            weibo.setText(TextUtils.isEmpty(loginBody.nickname) ? "已绑定" : loginBody.nickname);
            weibo.setTag(loginBody);
        } else {
            // The tag is not touched here, so the unbind path clears it itself before calling this
            // method.
            weibo.setText("未绑定");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshSwitchStates();
    }

    private void refreshSwitchStates() {
        if (SnowXApp.isLoggedIn()) {
            // The logout row is shown only to a logged-in user and rechecked on every resume.
            logout_layout.setVisibility(View.VISIBLE);
        } else {
            logout_layout.setVisibility(View.GONE);
        }
        KeyboardUtils.hideKeyboard(new View[]{getActivity().getWindow().getDecorView()});
        // All three notification switches are reloaded from SettingsStore on every resume before
        // this fragment registers as their listener.
        follow_me.setOpened(SettingsStore.isUseFollow());
        comment_me.setOpened(SettingsStore.isUseComment());
        like_me.setOpened(SettingsStore.isUseLike());
        follow_me.setOnStateChangedListener(this);
        comment_me.setOnStateChangedListener(this);
        like_me.setOnStateChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Releases each switch before the base class tears down the view.
        use_mobile.release();
        follow_me.release();
        comment_me.release();
        like_me.release();
        super.onDestroyView();
    }

    /**
     * Measures only the resource directory from CacheDirs and returns 0 when it does not exist; it
     * runs on the io scheduler in both callers.
     */
    public long getCacheSize() {
        File resourceDir = CacheDirs.getResourceDir(SnowXApp.getInstance());
        long size = 0;
        if (resourceDir.exists()) {
            size += CacheDirs.getDirSize(resourceDir);
        }
        return size;
    }

    private void setupUseMobileSwitch() {
        use_mobile.setOpened(SettingsStore.isUseMobile());
        use_mobile.setOnStateChangedListener(this);
    }

    /**
     * Picks the setting by the switch's view id and labels the analytics event accordingly; an id
     * outside the four cases writes nothing and, with no label set, tracks nothing.
     */
    private void handleSwitchChange(View view, boolean isOpened) {
        TrackEvent trackEvent = new TrackEvent(getPageName());
        // The event's status reflects the new switch position.
        trackEvent.put("status", isOpened ? "是" : "否");
        int id = view.getId();
        Logger.warn(id);
        switch (id) {
            case R.id.use_mobile:
                SettingsStore.setUseMobile(isOpened);
                trackEvent.setLabel("使用流量看视频");
                break;
            case R.id.follow_me:
                SettingsStore.setUseFollow(isOpened);
                trackEvent.setLabel("关注通知");
                break;
            case R.id.comment_me:
                SettingsStore.setUseComment(isOpened);
                trackEvent.setLabel("评论通知");
                // Runs after the store is updated because syncCommentSetting reads the value back
                // from SettingsStore.
                syncCommentSetting();
                break;
            case R.id.like_me:
                SettingsStore.setUseLike(isOpened);
                trackEvent.setLabel("点赞通知");
                break;
        }
        if (!TextUtils.isEmpty(trackEvent.getLabel())) {
            Analytics.getInstance().track(trackEvent);
        }
    }

    @OnClick(R.id.logout)
    public void logout(View view) {
        // Asks for confirmation; only id 1, the first button, logs out, and any other choice just
        // closes the dialog.
        new ActionDialog.ActionDialogBuilder()
                .setFirstText("退出").setSecondText("取消")
                .setFirstColor(R.color.dialog_red_color).setSecondColor(R.color.dialog_gray_color)
                .setMessage("确定退出帐户么?\n未同步的信息可能会丢失")
                .setCallback(new ActionDialog.ActionDialogCallback() {
                    @Override
                    public boolean onAction(int id, String name) {
                        switch (id) {
                            case 1:
                                // ToggleState(false) is posted before the session is cleared; this
                                // fragment's own auth subscriber then rereads the weibo binding.
                                EventBus.getDefault().post(new ToggleState(false));
                                LoginUtils.logout2();
                                TrackEvent trackEvent=new TrackEvent(getPageName());
                                trackEvent.setLabel("退出登录");
                                Analytics.getInstance().track(trackEvent);
                                try{
                                    // A separate loading instance is shown; if showing it or
                                    // scheduling the close throws, the error is only logged and
                                    // the screen stays open.
                                    final Loading loading=Loading.newInstance();
                                    loading.show(getChildFragmentManager());
                                    // Close the screen once the loading indicator has been shown for two seconds
                                    AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                                        @Override
                                        public void call(){
                                            loading.dismiss();
                                            getActivity().finish();
                                        }
                                    },2000,TimeUnit.MILLISECONDS);
                                }catch (Exception e){
                                    Logger.warn(e);
                                }

                                break;
                        }
                        return false;
                    }
                })
                .show(getActivity());
    }

    @OnClick(R.id.about)
    public void about(View view) {
        // Only posts IntBox(2) and tracks the tap; this screen does not navigate by itself.
        EventBus.getDefault().post(new IntBox(2));
        TrackEvent trackEvent=new TrackEvent(getPageName());
        trackEvent.setLabel("关于");
        Analytics.getInstance().track(trackEvent);
    }

    @OnClick(R.id.share)
    public void share(View view) {
        Bundle arguments = new Bundle();
        arguments.putString("key_title", "雪乐园，一手掌握冰雪运动，你也来试试吧：");
        arguments.putString("snow_x_data", "http://share.example/");
        arguments.putBoolean("share", false);
        arguments.putString("key_page", "设置");
        arguments.putString("label", "分享应用");
        ShareFragment.show(getChildFragmentManager(), arguments);
    }

    @OnClick(R.id.mark)
    public void mark(View view) {
        // Opens the app's store listing through a chooser titled with the rating label, in a new
        // task.
        Uri uri = Uri.parse("market://details?id=com.elmetra.snowx");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "评分"));
        TrackEvent trackEvent=new TrackEvent(getPageName());
        trackEvent.setLabel("评分");
        Analytics.getInstance().track(trackEvent);
    }

    @OnClick(R.id.feedback)
    public void feedback(View view) {
        // Starts the feedback screen by its custom action string rather than an explicit class.
        startActivity(new Intent("com.elmetra.snowx.ACTION_FEEDBACK"));
        TrackEvent trackEvent = new TrackEvent(getPageName());
        trackEvent.setLabel("意见反馈");
        Analytics.getInstance().track(trackEvent);
    }

    @OnClick(R.id.license)
    public void license(View view) {
        DialogLicense.newInstance().show(getChildFragmentManager(), "license");
        TrackEvent trackEvent=new TrackEvent(getPageName());
        trackEvent.setLabel("开源许可");
        Analytics.getInstance().track(trackEvent);
    }

    @OnClick(R.id.clean_cache)
    public void cleanCache(View view) {
        // The progress bar replaces the size text immediately and stays until the clear finishes
        // or fails.
        reset_progress.setVisibility(View.VISIBLE);
        reset_cache_size.setVisibility(View.GONE);
        // Clears the cache on the io thread and reports the remaining size, using the same views and
        // error handling as the initial measurement.
        Observable.fromCallable(new Callable<Long>() {
                    @Override
                    public Long call() {
                        return clearCache();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        reset_progress.setVisibility(View.VISIBLE);
                        reset_cache_size.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(Long size) {
                        reset_progress.setVisibility(View.GONE);
                        reset_cache_size.setVisibility(View.VISIBLE);
                        reset_cache_size.setText(size + "M");
                    }
                });
        // Tracking happens when clearing starts, not when it completes.
        TrackEvent trackEvent = new TrackEvent(getPageName());
        trackEvent.setLabel("清除缓存");
        Analytics.getInstance().track(trackEvent);
    }

    /**
     * Clears the cache and measures again, so the shown number is what remains afterwards.
     */
    public long clearCache() {
        CacheDirs.clearCache(SnowXApp.getInstance());
        return getCacheSize();
    }

    @OnClick(R.id.weibo)
    public void bindWeibo(View view) {
        if (!SnowXApp.isLoggedIn()) {
            // A logged-out user gets the login dialog and no analytics event is sent.
            LoginFragment.show2(getChildFragmentManager());
        } else {
            Object tag = weibo.getTag();
            final TrackEvent trackEvent = new TrackEvent(getPageName());
            // A ThirdPartyLoginBody tag means an account is already bound, so the tap offers
            // unbinding instead of a new login.
            if (tag instanceof ThirdPartyLoginBody) {
                new ActionDialog.ActionDialogBuilder()
                        .setFirstTextRes(R.string.cancel).setFirstColor(R.color.dialog_gray_color)
                        .setSecondTextRes(R.string.confirm).setSecondColor(R.color.dialog_red_color)
                        .setMessage("确定要解除帐号绑定么?")
                        .setCallback(new ActionDialog.ActionDialogCallback() {
                            @Override
                            public boolean onAction(int id, String name) {
                                switch (id) {
                                    // Id 2 is the confirm button; cancel leaves the binding as it
                                    // is.
                                    case 2:
                                        weibo.setTag(null);
                                        // Removing the stored token and then refreshing makes the
                                        // row show the unbound label.
                                        SettingsStore.putOrRemove("bind_weibo_token", null);
                                        refreshWeiboBinding();
                                        trackEvent.setLabel("解绑微博");
                                        break;
                                }
                                return false;
                            }
                        }).show(getActivity());
            } else {
                // The bind path sets its label before the login starts, so the check below tracks
                // it right away.
                loading.show(getChildFragmentManager());
                trackEvent.setLabel("绑定微博");
                WeiboLoginManager.getInstance().login(getActivity(), new WeiboLoginManager.Callback() {
                    @Override
                    public void onSuccess(final LoginExRet ret) {
                        // Both login callbacks do their view work through an AndroidSchedulers.mainThread() worker rather
                        // than directly in the callback.
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                loading.dismiss();
                                // Rereads the stored token to show the newly bound account.
                                refreshWeiboBinding();
                            }
                        });
                    }

                    @Override
                    public void onError(final String msg) {
                        AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
                            @Override
                            public void call() {
                                loading.dismiss();
                                // Shows the message passed by the login manager.
                                ToastUtils.show(msg);
                            }
                        });
                    }
                });
            }
            if (!TextUtils.isEmpty(trackEvent.getLabel())) {
                Analytics.getInstance().track(trackEvent);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Resets the shared login manager when this fragment is destroyed.
        WeiboLoginManager.getInstance().reset();
        super.onDestroy();
    }

    private void syncCommentSetting() {
        // Sends "Y" or "N" from the stored comment setting; success is ignored, and on failure a
        // message from ErrorMessages2 with a fixed fallback shows for 2000 ms, while the local
        // setting and switch keep the new value.
        ApiFactory.createService(UserService.class)
                .postSetting(SettingsStore.isUseComment() ? "Y" : "N")
                .map(new Func1() {
                    @Override
                    public Object call(Object result) {
                        return result;
                    }
                })
                .subscribe(new Observer<ApiResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof UserStateException) {
                        }
                        ToastUtils.showWithDuration(ErrorMessages2.getErrorMessage(e, "用户信息保存失败", false), 0, 2000);
                    }

                    @Override
                    public void onNext(ApiResult result) {
                    }
                });
    }

    @Override
    public String getPageName() {
        return "设置";
    }

    @Override
    public void onSwitchedOn(SwitchView state) {
        // Both callbacks pass the SwitchView itself, whose view id selects the setting in
        // handleSwitchChange.
        handleSwitchChange(state, true);
    }

    @Override
    public void onSwitchedOff(SwitchView state) {
        handleSwitchChange(state, false);
    }
}
