/*
 * Checks through ContextCompat whether a runtime permission is granted for a context; a null
 * context gives false.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    public static boolean hasPermission(Context context,String permission) {
        if (context != null)
            return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
        return false;
    }

}
