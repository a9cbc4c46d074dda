/*
 * Tells whether the app is in the foreground by counting started activities, and forwards resume
 * and pause events to ToastUtils and Analytics. A shared instance comes from getInstance. The
 * counter rises in onActivityStarted and falls in onActivityStopped. When it drops below 1, the
 * app is treated as backgrounded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    public static ActivityLifecycleTracker getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The holder class loads on the first getInstance call, so the tracker is created lazily and
     * only once per class loader.
     */
    static class SingletonHolder {
        private static final ActivityLifecycleTracker instance = new ActivityLifecycleTracker();
    }

    // number of started activities; below 1 means the app went to the background
    private AtomicInteger startedCount = new AtomicInteger(0);

    private ActivityLifecycleTracker() {
    }


    /** True while any of the app's screens is started. */
    public boolean isForeground() {
        return startedCount.get() > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ToastUtils.onAppForeground();
        Analytics.getInstance().trackResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Analytics.getInstance().trackPaused(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // With two started activities the count goes from 2 to 1 on the first stop, so only the
        // stop that brings it to 0 calls onAppBackground.
        if (startedCount.decrementAndGet() < 1) {
            ToastUtils.onAppBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
