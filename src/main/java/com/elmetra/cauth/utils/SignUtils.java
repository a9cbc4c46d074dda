/*
 * Produces the two request signatures. signHeaders hashes the URL, body, timestamp and version
 * joined by ^; sign DES-encrypts the content with the version appended.
 */
package com.elmetra.cauth.utils;

import android.content.Context;

public class SignUtils {
    public static String headerFlag = "0";
    public static String headerVersion = "0";

    public static String sign(Context context, String content, String version) {
        String result = "";
        String r_sign = content + "^" + version;
        try {
            // A DES failure is swallowed and gives an empty string, which the callers still send
            // as the header value.
            result = DesUtils.encryptText( r_sign );
        } catch (Exception e) {

        }
        return result;
    }

    public static String signHeaders(Context context, String url, String content, String timestamp, String version) {

        // A null or empty body is signed as "0", so ("U", "", "", "0") hashes "U^0^^0".
        if( StringUtils.isEmpty(content)) {
            content = "0";
        }
        String r_sign = url + "^" + content + "^" + timestamp + "^" + version;
        String result = Md5Utils.md5(r_sign);
        return result;
    }
}
