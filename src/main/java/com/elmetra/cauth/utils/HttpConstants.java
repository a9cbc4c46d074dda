/*
 * Holds the default account host, an interceptor that can send that host's calls to another
 * address, and fixed names and account source tags.
 */
package com.elmetra.cauth.utils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Response;

public class HttpConstants {
    public static  String HTTP_CLIENT_KEY = "";
    public static  String HTTP_CLIENT_SECRET = "";

    public static final String HTTP_HOST = "https://union.fitapp.example";
    public static final String HTTP_API_PUBLIC = HTTP_HOST+"/api";

    /** Setting "snowx.auth": the account service's address; unset, HTTP_HOST. */
    public static String getHost() {
        return System.getProperty("snowx.auth", HTTP_HOST);
    }

    /** Sends the calls addressed to HTTP_HOST to the address the setting names. */
    public static final Interceptor HOST_SETTING = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // The setting is read on every call, so a changed property takes effect without
            // rebuilding the clients.
            String url = chain.request().url().toString();
            // Calls to other hosts pass through unchanged. So do all calls when the setting is
            // unset or equals the default.
            if (!url.startsWith(HTTP_HOST) || getHost().equals(HTTP_HOST)) {
                return chain.proceed(chain.request());
            }
            // Only the leading host text is swapped: with the setting S, HTTP_HOST + "/token"
            // becomes S + "/token", keeping the path and query.
            HttpUrl target = HttpUrl.parse(getHost() + url.substring(HTTP_HOST.length()));
            return chain.proceed(chain.request().newBuilder().url(target).build());
        }
    };

    public static final String CATA_LOG = "fitappSDK_oauth_2.0";
    public static final String SUB_CATA_LOG_QQ = "qqhealth";

    //第三方账号来源
    public static final String AUTH_ACCOUNT_SRC_QQ = "qq2";
    public static final String AUTH_ACCOUNT_SRC_WB = "sina";
    public static final String AUTH_ACCOUNT_SRC_WX = "wx";
}
