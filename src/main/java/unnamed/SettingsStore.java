/*
 * Named settings built on PreferenceHelper: getters and setters for the config token, the guide
 * value and the mobile, follow, like and comment toggles, plus storage of a Sina Weibo OAuth token
 * under three keys. The getters supply defaults, so follow, like and comment read true until set,
 * and mobile reads false.
 */
package unnamed;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class SettingsStore extends PreferenceHelper {

    /**
     * Wipes every stored preference except the config token and the guide value: both are read
     * first, the store is cleared with a synchronous commit, and then both are written back. A
     * missing guide is read as -1 and written back as -1, so that key exists afterwards. A null
     * token passed to putString removes its key. The method always returns true.
     */
    public static boolean initConfig() {

        String configToken = getString2("config_token", null);
        int guide = getInt2("guide", -1);

        clearAll();

        putString2("config_token", configToken);
        putInt2("guide", guide);
        return true;
    }

    public static void putConfigToken(String token) {
        putString2("config_token", token);
    }

    public static String getConfigToken() {
        // Returns an empty string, not null, when no token is stored; getConfigString returns null
        // for a missing key instead.
        return getString2("config_token", "");
    }

    public static boolean isUseMobile() {
        return getBoolean2("config_use_mobile", false);
    }

    public static void setUseMobile(boolean useMobile) {
        putBoolean2("config_use_mobile", useMobile);
    }

    public static int getGuide() {
        return getInt2("guide", -1);
    }

    public static void setGuide(int guide) {
        putInt2("guide", guide);
    }

    public static boolean isUseFollow() {
        return getBoolean2("config_use_follow", true);
    }

    public static void setUseFollow(boolean useFollow) {
        putBoolean2("config_use_follow", useFollow);
    }

    public static boolean isUseLike() {
        return getBoolean2("config_use_like", true);
    }

    public static void setUseLike(boolean useFollow) {
        putBoolean2("config_use_like", useFollow);
    }

    public static boolean isUseComment() {
        return getBoolean2("config_use_comment", true);
    }

    public static void setUseComment(boolean useFollow) {
        putBoolean2("config_use_comment", useFollow);
    }


    /**
     * sina sdk
     */

    public static void saveSinaToken(Oauth2AccessToken token) {
        if (token != null) {
            putString2("sina_uid", token.getUid());
            putString2("sina_access_token", token.getToken());
            // The expiry is stored as a long under sina_expires_in and read back by loadSinaToken
            // with a default of 0.
            putLong2("sina_expires_in", token.getExpiresTime());
        }
    }

    /**
     * Always returns a token object and never null; with nothing saved it has an empty uid, an
     * empty token and an expiry of 0.
     */
    public static Oauth2AccessToken getSinaToken() {
        return loadSinaToken("sina");
    }

    public static void putOrRemove(String key, String value) {
        // A null value removes the key with a commit, while a non-null value is written with
        // apply.
        if (value == null) {
            remove2(key);
        } else {
            putString2(key, value);
        }
    }

    public static String getConfigString(String key) {
        return getString2(key, null);
    }

    /**
     * Keys are built as tag plus suffix, so the tag sina reads sina_uid, sina_access_token and
     * sina_expires_in, the same keys that saveSinaToken writes.
     */
    private static Oauth2AccessToken loadSinaToken(String tag) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setUid(getString2(tag + "_uid", ""));
        token.setToken(getString2(tag + "_access_token", ""));
        token.setExpiresTime(getLong2(tag + "_expires_in", 0));
        return token;
    }

}
