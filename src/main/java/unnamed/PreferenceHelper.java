/*
 * Static typed accessors over the SharedPreferences returned by SettingsPrefs.getPrefs, with
 * getters that fall back to the given default when a key is absent. Single-value writes use apply,
 * which returns at once and persists in the background. clearAll and remove2 use commit, which
 * writes synchronously on the calling thread.
 */
package unnamed;

public class PreferenceHelper {

    /**
     * Reading a key that was stored with a different type throws ClassCastException rather than
     * returning defValue.
     */
    protected static int getInt2(String key, int defValue) {
        return SettingsPrefs.getPrefs().getInt(key, defValue);
    }

    protected static void putInt2(String key, int value) {
        SettingsPrefs.getPrefs().edit().putInt(key, value).apply();
    }

    protected static long getLong2(String key, long defValue) {
        return SettingsPrefs.getPrefs().getLong(key, defValue);
    }

    protected static void putLong2(String key, long value) {
        SettingsPrefs.getPrefs().edit().putLong(key, value).apply();
    }

    public static void clearAll(){
        SettingsPrefs.getPrefs().edit().clear().commit();
    }

    public static void remove2(String key) {
        SettingsPrefs.getPrefs().edit().remove(key).commit();
    }

    protected static String getString2(String key, String defValue) {
        return SettingsPrefs.getPrefs().getString(key, defValue);
    }

    protected static void putString2(String key, String value) {
        SettingsPrefs.getPrefs().edit().putString(key, value).apply();
    }

    protected static boolean getBoolean2(String key, boolean defValue) {
        return SettingsPrefs.getPrefs().getBoolean(key, defValue);
    }

    protected static void putBoolean2(String key, boolean value) {
        SettingsPrefs.getPrefs().edit().putBoolean(key, value).apply();
    }
}
