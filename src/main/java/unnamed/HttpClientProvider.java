/*
 * Builds and holds the single OkHttp client used for API traffic. An application interceptor adds
 * JSON Accept, a user agent and the stored token to every request. The client also sets timeouts
 * and a performance network interceptor. It persists cookies to shared preferences through a
 * java.net CookieManager and keeps a 20 MB disk cache. Debug builds add logging and Stetho. The
 * stored cookies can be copied into the WebView cookie manager or wiped. A separate custom DNS
 * resolver object is defined here as well.
 */
package unnamed;

import com.elmetra.snowx.R;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.http.DnspodFree;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;

import java.io.File;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Cookie;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public final class HttpClientProvider {
    /**
     * OkHttp3的Dns功能！
     */
    static Dns dnsResolver = new Dns() {
        // A new DnsManager is built on every lookup, so no resolver state carries across calls.
        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            //选择本地DNS还是HttpDNS
            DnsManager dnsManager;
            // When needHttpDns is true, HTTP DNS is tried first and the system resolver second.
            // Otherwise the system resolver goes first and a fixed resolver second.
            if (DnsManager.needHttpDns()) {
                IResolver[] resolvers = {new DnspodFree(), AndroidDnsServer.defaultResolver()};
                dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
            } else {
                IResolver[] resolvers = {AndroidDnsServer.defaultResolver(), new Resolver(InetAddress.getByName("8.8.8.8"))};
                dnsManager = new DnsManager(NetworkInfo.normal, resolvers);
            }
            InetAddress[] inetAddressArray;
            try {
                // An IOException falls back to Dns.SYSTEM, while a null result becomes
                // UnknownHostException.
                inetAddressArray = dnsManager.queryInetAdress(new Domain(hostname));
            } catch (IOException e) {
                e.printStackTrace();
                //调用失败，降级为使用本地localDns解析
                return Dns.SYSTEM.lookup(hostname);
            }
            if (inetAddressArray == null) {
                throw new UnknownHostException(hostname + " resolve failed");
            }
            List<InetAddress> inetAddressList = new ArrayList<>();
            // OkHttp's Dns contract needs a List, so the array is copied into one.
            Collections.addAll(inetAddressList, inetAddressArray);
            return inetAddressList;
        }
    };

    /**
     * Built once at class load, which requires the application context to be available when this
     * class is first used.
     */
    public static final String userAgent = "Android " + BaseApplication.getAppContext().getString(R.string.snowx_pack_name) + "/10102";
    public static final String webUserAgent = "Mozilla/5.0 (Android; Tablet; rv:20.0) Gecko/20.0  Android " + BaseApplication.getAppContext().getString(R.string.snowx_pack_name) + "/10102";
    /**
     * Volatile for the same double-checked locking as in getClient below.
     */
    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                if (client == null) {
                    // The debug flag is read only once, when the client is first built.
                    client = buildClient(Logger.isDebug()).build();
                }
            }
        }
        return client;
    }

    /**
     * Only a non-empty token is stored, and the client itself is left as it is. headerInterceptor
     * reads the token on each request, so the next request sends the new value.
     */
    public static void resetClient(String token) {
        Logger.warn("resetOkHttpClient");
        if (!TextUtils.isEmpty(token)) {
            SettingsStore.putConfigToken(token);
        }
    }

    private static final Interceptor headerInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request originalRequest = chain.request();
            okhttp3.Request.Builder builder = originalRequest.newBuilder();
            // header() replaces any value the request already had for these names.
            builder.header("Accept", "application/json");
            builder.header("User-Agent", userAgent);
            builder.header("token", SettingsStore.getConfigToken());

            // The original method and body are carried over unchanged, so only the headers differ.
            Request request = builder
                    .method(originalRequest.method(), originalRequest.body())
                    .build();
            Response response = chain.proceed(request).newBuilder().build();// 通过okhttp的chain处理得到response对象
            return response;
        }
    };

    private static OkHttpClient.Builder buildClient(boolean isDebugging) {
        final Context context = BaseApplication.getAppContext();
        // As an application interceptor, headerInterceptor runs once per call before caching and
        // redirects. Network interceptors added later see each actual network request.
        final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(headerInterceptor)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS);
        builder.addNetworkInterceptor(new NetworkPerformanceInterceptor());
        // The store loads any cookies already saved in the "CookieStore" preferences file when it
        // is constructed.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context, "CookieStore");
        // ACCEPT_ALL keeps cookies from any domain without checking them against the origin.
        CookieManager manager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);
        // 设置cookie持久化
        builder.cookieJar(new JavaNetCookieJar(manager));
        final File cacheDir = CacheDirs.getResourceDir(BaseApplication.getAppContext());
        // 设置20M的缓存
        builder.cache(new Cache(cacheDir, 20 * 1024 * 1024));
        // BODY level logs full request and response bodies, so it is added only when debugging.
        if (isDebugging) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addNetworkInterceptor(logging);
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        return builder;
    }

    public static void syncCookies(WebView webView, Uri url) {
        // synchronize webview cookies from okhttp
        CookieSyncManager.createInstance(webView.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        } else {
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
        }
        // The URL keeps only scheme and host, so both the lookup and setCookie use the site root.
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme(url.getScheme())
                .host(url.getHost())
                .build();
        List<Cookie> cookies = getClient().cookieJar().loadForRequest(httpUrl);
        for (Cookie cookie : cookies) {
            if (cookie != null) {
                Logger.debug("cookie:" + cookie.name() + ", domain:" + cookie.domain());
                // Cookie.toString yields Set-Cookie style text, which is what setCookie expects.
                android.webkit.CookieManager.getInstance().setCookie(httpUrl.toString(), cookie.toString());
            }
        }
        // From API 21 flush writes cookies to storage, and older versions use
        // CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            android.webkit.CookieManager.getInstance().flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * A private constructor prevents instances, since all members are static.
     */
    private HttpClientProvider() {
    }

    /**
     * A fresh store over the same preferences file clears the whole file, and this method always
     * returns true.
     */
    public static boolean clearCookies() {
        PersistentCookieStore cookieStore = new PersistentCookieStore(BaseApplication.getAppContext(), "CookieStore");
        return cookieStore.removeAll();
    }
}
