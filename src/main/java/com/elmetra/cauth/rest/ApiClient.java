package com.elmetra.cauth.rest;

import android.content.Context;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import com.elmetra.cauth.utils.AppUtils;
import com.elmetra.cauth.utils.HttpConstants;

import unnamed.azd;
import unnamed.bcf;
import unnamed.bcm;

public class ApiClient {

    Context context;

    private static String baseUrl = HttpConstants.HTTP_HOST;
    private static ApiClient instance = null;

    private bcf retrofit;

    public static ApiClient getInstance(Context context){
        if(instance == null){
            instance = new ApiClient(context);
        }
        return instance;
    }

    private ApiClient(Context context){
        this.context = context.getApplicationContext();

        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        if(AppUtils.isDebuggable(this.context, this.context.getPackageName())) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            httpClientBuilder.addInterceptor(logging);
        }

        httpClientBuilder.addInterceptor(new HeaderInterceptor(this));
        OkHttpClient client = httpClientBuilder.build();

        retrofit = new bcf.a()
                .a(baseUrl)
                .a(client)
                .a(bcm.a())
                .a();
    }

    String bodyToString(final RequestBody request) {
        try {
            final RequestBody copy = request;
            final azd buffer = new azd();
            if (copy != null)
                copy.writeTo(buffer);
            else
                return "";
            return buffer.r();
        } catch (final IOException e) {
            return "";
        }
    }

    public <T> T createService(Class<T> serviceInterface) {
        return retrofit.a(serviceInterface);
    }

}
