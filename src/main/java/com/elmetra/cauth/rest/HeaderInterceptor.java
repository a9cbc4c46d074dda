/*
 * Adds signing and device headers to each call made through ApiClient and, on a WAP connection,
 * sends plain-HTTP calls to the carrier proxy. It reads the context and body text from the
 * ApiClient passed to its constructor. The Gaea header carries the MD5 digest of URL and body. The
 * Uranus header carries the encrypted digest; the digest is computed once and feeds both headers.
 */
package com.elmetra.cauth.rest;

import com.elmetra.cauth.utils.DeviceInfo;
import com.elmetra.cauth.utils.NetworkUtils;
import com.elmetra.cauth.utils.SignUtils;

import java.io.IOException;
import java.net.URL;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor{

    final ApiClient client;

    HeaderInterceptor(ApiClient client) {
        this.client = client;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The builder starts from the incoming request, so only the added headers and the final
        // URL differ from it.
        Request.Builder requestBuilder = chain.request().newBuilder();

        String header_value = "";
        String header_timestamp = "0";
        String header_flag = "0";
        String url_value = chain.request().url().toString();
        String body_value = client.bodyToString(chain.request().body());
        // With an empty body the hashed text is "url^0^^0". The Timestamp header sends 0, while
        // the digest's timestamp part is empty.
        String header_result_value = SignUtils.signHeaders(this.client.context, url_value, body_value, header_value, header_flag);

        requestBuilder.addHeader("Cache-Control", "max-age=0");
        requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
        requestBuilder.addHeader("Gaea", header_result_value);
        requestBuilder.addHeader("Uranus", SignUtils.sign(this.client.context, header_result_value, header_flag));
        requestBuilder.addHeader("Timestamp", header_timestamp);
        requestBuilder.addHeader("User-Agent", DeviceInfo.getUserAgent(this.client.context));
        requestBuilder.addHeader("did", DeviceInfo.getDeviceId(this.client.context));

        // On WAP networks non-TLS requests go through the carrier proxy with the original host in a header; TLS requests go straight to their host
        String newUrl = chain.request().url().toString().replace("https://", "");
        String proxyUrl = "https://10.0.0.172";
        proxyUrl = proxyUrl + newUrl.substring(newUrl.indexOf("/"));
        String oldHost = newUrl.substring(0, newUrl.indexOf("/"));

        URL url;
        if (NetworkUtils.isWapNetwork(this.client.context) && !chain.request().isHttps()) {
            url = new URL(proxyUrl);
            requestBuilder.addHeader("X-Online-Host", oldHost);
        } else {
            // new URL throws MalformedURLException, an IOException, which fails the call.
            url = new URL(chain.request().url().toString());
        }

        requestBuilder.url(url);
        return chain.proceed(requestBuilder.build());
    }
}
