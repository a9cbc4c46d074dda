package unnamed;

import android.content.Context;

/**
 * Whether the app is in front, and toasts that only show while it is.
 */
public class AppStateChecker {

    public static boolean isForeground(Context context) {
        return ActivityLifecycleTracker.getInstance().isForeground();
    }

    public static void showToast(String message, int length, int durationMs) {
        if (!ActivityLifecycleTracker.getInstance().isForeground()) {
            return;
        }
        ToastUtils.show(message, length, durationMs);
    }
}
