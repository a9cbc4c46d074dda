package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.elmetra.persistent.sync.SyncIntentService;

/**
 * Starts the app's background service (publish sync) once per process start.
 */
public class ServiceStarter {

    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SyncIntentService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static void start(Context context) {
        SyncIntentService.startSync();
    }
}
