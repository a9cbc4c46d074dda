/*
 * Opens the private setting.xml preferences once, on the first getPrefs call, through a holder
 * class, and returns that same instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingsPrefs {

    public static SharedPreferences getPrefs() {
        return SettingsHolder.prefs;
    }

    static class SettingsHolder {

        private static final SharedPreferences prefs = BaseApplication.getAppContext().getSharedPreferences("setting.xml",
                Context.MODE_PRIVATE);
    }
}
