/*
 * Builds one shared Retrofit instance for the app's calls. In debuggable builds its OkHttp client
 * logs full bodies, then HttpConstants.HOST_SETTING rewrites the host, then HeaderInterceptor adds
 * signing and device headers. Interceptors run in the order added, so the logger sees each request
 * before the rewrite and the added headers, and the signature covers the rewritten URL. Callers
 * get typed service proxies from createService. HeaderInterceptor reads this object's context and
 * bodyToString, which is why both are package-visible.
 */
package com.elmetra.cauth.rest;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.elmetra.cauth.utils.AppUtils;
import com.elmetra.cauth.utils.HttpConstants;

import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    Context context;

    private static String baseUrl = HttpConstants.HTTP_HOST;
    private static ApiClient instance = null;

    private Retrofit retrofit;

    /**
     * The first caller's context builds the client; later calls return the same instance and
     * ignore their argument.
     */
    public static ApiClient getInstance(Context context){
        if(instance == null){
            instance = new ApiClient(context);
        }
        return instance;
    }

    private ApiClient(Context context){
        // Only the application context is kept, so the long-lived singleton holds no activity.
        this.context = context.getApplicationContext();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        if(AppUtils.isDebuggable(this.context, this.context.getPackageName())) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }

        httpClientBuilder.addInterceptor(HttpConstants.HOST_SETTING);
        httpClientBuilder.addInterceptor(new HeaderInterceptor(this));
        OkHttpClient client = httpClientBuilder.build();

        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Writes the body into an okio Buffer and reads it back as UTF-8 text for signing. A null body
     * and a write failure both give an empty string.
     */
    String bodyToString(final RequestBody request) {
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

    public <T> T createService(Class<T> serviceInterface) {
        return retrofit.create(serviceInterface);
    }

}
