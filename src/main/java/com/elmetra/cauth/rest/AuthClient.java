/*
 * Sets up the same kind of shared Retrofit instance as ApiClient, but signing is done by an inline
 * interceptor that uses this class's own context and bodyToString. The order is optional body
 * logging, then the HOST_SETTING rewrite, then signing and proxy routing, so the signed URL is the
 * rewritten one. Each request gets a Gaea digest of URL and body and a Uranus cipher of that
 * digest. It also gets fixed cache, content-type and timestamp headers, and the device's user
 * agent and id.
 */
package com.elmetra.cauth.rest;

import android.content.Context;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import com.elmetra.cauth.utils.AppUtils;
import com.elmetra.cauth.utils.DeviceInfo;
import com.elmetra.cauth.utils.HttpConstants;
import com.elmetra.cauth.utils.NetworkUtils;
import com.elmetra.cauth.utils.SignUtils;

import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthClient {

    Context context;

    private static String baseUrl = HttpConstants.HTTP_HOST;
    private static AuthClient instance = null;

    private Retrofit retrofit;

    /**
     * The first caller's context builds the client; later calls return the same instance and
     * ignore their argument.
     */
    public static AuthClient getInstance(Context context){
        if(instance == null){
            instance = new AuthClient(context);
        }
        return instance;
    }

    private AuthClient(Context context){
        this.context = context.getApplicationContext();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        if(AppUtils.isDebuggable(this.context, this.context.getPackageName())) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }

        httpClientBuilder.addInterceptor(HttpConstants.HOST_SETTING);
        httpClientBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request original = chain.request();

                // Request customization: add request headers
                String header_value = "";
                String header_timestamp = "0";
                String header_flag = "0";
                // The digest is signHeaders(url, body, "", "0"), an MD5 of "url^body^^0" in which
                // an empty body becomes 0. For a bodiless request to U the hashed text is
                // "U^0^^0". Uranus encrypts "digest^0".
                String url_value = original.url().toString();
                String body_value = bodyToString(original.body());
                String header_result_value = SignUtils.signHeaders(AuthClient.this.context, url_value, body_value, header_value, header_flag);

                // addHeader appends rather than replaces, so a header that the service method
                // already set appears twice.
                Request.Builder requestBuilder = original.newBuilder()
                        .addHeader("Cache-Control", "max-age=0")
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .addHeader("Gaea", SignUtils.signHeaders(AuthClient.this.context, url_value, body_value, header_value, header_flag))
                        .addHeader("Uranus", SignUtils.sign(AuthClient.this.context, header_result_value, header_flag))
                        .addHeader("Timestamp", header_timestamp)
                        .addHeader("User-Agent", DeviceInfo.getUserAgent(AuthClient.this.context))
                        .addHeader("did", DeviceInfo.getDeviceId(AuthClient.this.context))
                        ;

                Request request = null;
                URL destUrl;


                // On WAP networks non-TLS requests go through the carrier proxy with the original host in a header; TLS requests go straight to their host
                String newUrl = original.url().toString().replace("https://", "");
                String proxyUrl = "https://10.0.0.172";
                proxyUrl = proxyUrl + newUrl.substring(newUrl.indexOf("/"));
                String oldHost = newUrl.substring(0, newUrl.indexOf("/"));

                if (NetworkUtils.isWapNetwork(AuthClient.this.context) && !original.isHttps()) {
                    destUrl = new URL(proxyUrl);
                    requestBuilder.addHeader("X-Online-Host", oldHost);
                } else {
                    // new URL throws MalformedURLException, an IOException, which leaves intercept
                    // and fails the call.
                    destUrl = new URL(original.url().toString());
                }

                // The destination is set last and replaces the request's URL in both branches.
                requestBuilder.url(destUrl);
                request = requestBuilder.build();

                return chain.proceed(request);
            }
        });
        OkHttpClient client = httpClientBuilder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Same as ApiClient's copy: serializes the body as UTF-8 text, and gives an empty string for a
     * null body or a write failure.
     */
    private String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final Buffer buffer = new Buffer();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.readUtf8();
        } catch (final IOException e) {
            return "";
        }
    }

    /**
     * The service interfaces declare absolute URLs, which Retrofit uses in place of baseUrl;
     * baseUrl only applies to relative paths.
     */
    public <T> T createService(Class<T> serviceInterface) {
        return retrofit.create(serviceInterface);
    }
}
