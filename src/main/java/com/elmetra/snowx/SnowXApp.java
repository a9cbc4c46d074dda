/*
 * Application object that keeps the signed-in state and current uid in static fields that every
 * static helper reads. On create it registers lifecycle and connectivity listeners, subscribes
 * itself to the default EventBus, and starts analytics, crash reporting and a background service
 * if that service is not running. ToggleState events rewrite the cached state and rebuild the HTTP
 * client. Reads go through refreshAuthStatus, which touches storage only while the status is -1.
 */
package com.elmetra.snowx;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.elmetra.network.SnowNetworkReceiver;
import android.text.TextUtils;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.Auth;
import unnamed.AuthDao;
import unnamed.ActivityLifecycleTracker;
import unnamed.BaseApplication2;
import unnamed.CrashReporter;
import unnamed.ChannelHelper;
import org.greenrobot.eventbus.EventBus;
import unnamed.HttpClientProvider;
import unnamed.Logger;
import android.support.multidex.MultiDex;
import unnamed.ServiceStarter;
import unnamed.StringHolder;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.ToggleState;
import unnamed.VideoProgressReporter;

public class SnowXApp extends BaseApplication2 {

    // -1: not yet resolved, 0: signed out, 1: signed in
    private static int authStatus = -1;


    private static String authToken = null;


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        setTheme(R.style.ApplicationTheme);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        // Network changes reach the app's listeners through this receiver.
        registerReceiver(new SnowNetworkReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Without this registration neither updateAuth nor showMessage receives events; both run
        // on the main thread.
        EventBus.getDefault().register(this);
        ChannelHelper.runAnalyticsInit();
        CrashReporter.init(this);
        if (!ServiceStarter.isRunning(this)) {
            ServiceStarter.start(this);
        }
    }


    /**
     * A checked toggle with a stored login caches its uid, sets status 1 and rebuilds the client
     * with its token; with no stored login only the client is reset and authStatus keeps its
     * value. An unchecked toggle clears the stored login and sets status back to -1, so the next
     * read consults storage again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAuth(ToggleState toggleState) {
        Logger.warn("Application auth update!  ----->" + toggleState.checked);

        if (toggleState.checked) {
            Auth auth = AuthDao.getInstance().getLoginAuth();
            if (auth != null) {
                authToken = auth.uid;
                authStatus = 1;
                HttpClientProvider.resetClient(auth.token);
            } else {
                HttpClientProvider.resetClient(null);
            }
        } else {
            AuthDao.getInstance().clearLogin();
            authToken = null;
            authStatus = -1;
            HttpClientProvider.resetClient(null);
        }

        VideoProgressReporter.enabled = toggleState.checked;
    }


    public static String getAuthToken() {
        // An empty uid triggers a lookup, but storage is read only while authStatus is -1, so
        // after a resolved sign-out this returns null without reading again.
        if (TextUtils.isEmpty(authToken)) {
            refreshAuthStatus();
        }
        return authToken;
    }


    public static boolean isCurrentUser(long userId) {
        String token = getAuthToken();
        // Compares the id's decimal text with the cached uid, so userId 42 matches uid "42"; a
        // null uid never matches.
        return token != null && String.valueOf(userId).equalsIgnoreCase(token);
    }

    public static boolean refreshAuthStatus() {
        // A stored login marked invalid counts as signed out: status 0 and a null uid.
        if (authStatus == -1) {

            Auth auth = AuthDao.getInstance().getLoginAuth();
            if (auth == null) {
                authStatus = 0;
                authToken = null;
            } else {
                authStatus = auth.isValid ? 1 : 0;
                authToken = auth.isValid ? auth.uid : null;
            }
        }

        // Runs on cached calls too, so video reporting matches the returned status.
        VideoProgressReporter.enabled = authStatus == 1;
        return authStatus == 1;
    }

    public static SnowXApp getInstance() {
        return (SnowXApp) getApp();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /** The signed-in user's uid, or null. */
    public static String getUid() {
        return getAuthToken();
    }

    public static boolean isMe(long userId) {
        return isCurrentUser(userId);
    }

    public static boolean isSelf(long userId) {
        return isCurrentUser(userId);
    }

    public static boolean isLoggedIn() {
        return refreshAuthStatus();
    }

    public static boolean checkAuthStatus() {
        return refreshAuthStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showMessage(StringHolder msg){
        if(!TextUtils.isEmpty(msg.value)){
            ToastUtils.show(msg.value);
        }
    }
}
