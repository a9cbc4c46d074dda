/*
 * Holds one lazily created LocationService shared by all callers. getService builds it with the
 * first Context it receives; later calls ignore their Context until release clears the service.
 */
package unnamed;

import android.content.Context;

public class LocationHelper {
    static LocationService service;

    public static LocationService getService(Context context) {
        if (service == null) {
            service = new AmapLocationService(context);
        }
        return service;
    }

    public static void log(String msg) {
        Logger.detail(msg + " ");
    }

    public static void release() {
        if (service != null) {
            service.release();
            service = null;
        }
    }
}
