package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * The app's one toast. A new message replaces the one shown; while the app is in the background
 * no toast is shown.
 */
public class ToastUtils {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static Toast toast;
    private static boolean foreground = true;

    public static void show(String message) {
        show(message, Toast.LENGTH_SHORT, 2000);
    }

    public static void show(int resId) {
        show(BaseApplication.getAppContext().getString(resId));
    }

    public static void show(String message, int durationMs) {
        show(message, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, durationMs);
    }

    public static void showWithDuration(String message, int style, int durationMs) {
        show(message, style, durationMs);
    }

    /** Shows the message for durationMs, then takes it away. */
    public static void show(final String message, final int length, final int durationMs) {
        if (message == null || message.length() == 0 || !foreground) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                cancel();
                toast = Toast.makeText(BaseApplication.getAppContext(), message, length);
                toast.show();
                final Toast shown = toast;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        shown.cancel();
                    }
                }, durationMs);
            }
        });
    }

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    public static void onAppForeground() {
        foreground = true;
    }

    public static void onAppBackground() {
        foreground = false;
        cancel();
    }
}
