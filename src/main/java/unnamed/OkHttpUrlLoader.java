/*
 * Plugs OkHttp into Glide as the loader from GlideUrl to InputStream. The factory hands out
 * loaders bound to one Call.Factory, by default a single lazily built OkHttpClient shared across
 * factories. Each loader makes a new OkHttpStreamFetcher per request. The shared client sets
 * timeouts, retries on connection failure and forces a one-day Cache-Control header on requests.
 * It adds logging interceptors only when Logger.isDebug() is true.
 */
package unnamed;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;

import android.content.Context;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class OkHttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final Call.Factory callFactory;

    public OkHttpUrlLoader(Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public DataFetcher<InputStream> getResourceFetcher(GlideUrl model, int width, int height) {
        // A new fetcher per request, because a fetcher holds that request's call, body and stream.
        return new OkHttpStreamFetcher(callFactory, model);
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * Volatile so that the double-checked lock in createOkHttpClient publishes the finished
         * client. Once built, the client is reused by every factory made with the no-argument
         * constructor.
         */
        private static volatile Call.Factory sharedClient;
        private Call.Factory callFactory;

        public OkHttpUrlLoaderFactory() {
            this(createOkHttpClient());
        }

        public OkHttpUrlLoaderFactory(Call.Factory callFactory) {
            this.callFactory = callFactory;
        }

        private static Call.Factory createOkHttpClient() {
            if (sharedClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (sharedClient == null) {
                        // Network interceptors run in the order they are added: the performance
                        // interceptor first, then the header rewrite, then logging and Stetho in
                        // debug.
                        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                .addNetworkInterceptor(new NetworkPerformanceInterceptor())
                                .connectTimeout(10, TimeUnit.SECONDS)
                                .readTimeout(30, TimeUnit.SECONDS)
                                .addNetworkInterceptor(new Interceptor() {
                                    @Override
                                    public Response intercept(Chain chain) throws IOException {
                                        Request r = chain.request();
                                        Request.Builder builder = r.newBuilder();
                                        // header replaces any Cache-Control value the request
                                        // already had; 86400 seconds is one day.
                                        builder.header("Cache-Control", "max-age=86400");
                                        // Keeps the original method and body, and returns a copy
                                        // of the response unchanged.
                                        return chain.proceed(builder.method(r.method(), r.body()).build()).newBuilder().build();
                                    }
                                });
                        if (Logger.isDebug()) {
                            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
                            builder.addNetworkInterceptor(loggingInterceptor);
                            builder.addNetworkInterceptor(new StethoInterceptor());
                        }
                        builder.retryOnConnectionFailure(true);

                        sharedClient = builder.build();
                    }
                }
            }
            return sharedClient;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(Context context, GenericLoaderFactory factories) {
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
        }
    }
}
