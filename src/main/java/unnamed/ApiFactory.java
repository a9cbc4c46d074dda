/*
 * Turns API interfaces into Rx streams that are ready to use. getRetrofit lazily builds one shared
 * Retrofit with Gson conversion, the RxJava call adapter and the shared OkHttp client.
 * createService wraps a service interface in a dynamic proxy. On each call the proxy gets the real
 * Retrofit service and invokes the same method. It then runs the resulting Observable on the IO
 * scheduler and delivers it on the Android main thread. Each item passes through ApiResultFunc,
 * which turns non-zero result codes into errors.
 */
package unnamed;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.schedulers.Schedulers;

public class ApiFactory {
    /**
     * Volatile is needed for double-checked locking, so that other threads only ever see a fully
     * built instance.
     */
    private static volatile Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            synchronized (ApiFactory.class) {
                // This second check inside the lock stops two threads that both passed the outer
                // check from each building a Retrofit.
                if (retrofit == null) {
                    // With validateEagerly, Retrofit checks every interface method when create
                    // runs, so the proxy below repeats that check on every call.
                    retrofit = new Retrofit.Builder()
                            .baseUrl(ApiUrls.getApiBaseUrl())
                            .validateEagerly(true)
                            .addConverterFactory(GsonConverterFactory.create(GsonProvider.getGson()))
                            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                            .client(HttpClientProvider.getClient())
                            .build();
                }
            }

        }
        return retrofit;
    }

    @SuppressWarnings("unchecked")
    public static <O, I> I createService(final Class<I> serviceClass) {

        // The proxy implements only serviceClass and is loaded by that interface's own class
        // loader.
        return (I) Proxy.newProxyInstance(serviceClass.getClassLoader(), new Class<?>[]{serviceClass},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                        // create the service for every call
                        Object service = getRetrofit().create(serviceClass);
                        // Only methods returning an Observable are forwarded. Any other method returns null,
                        // and a primitive return type such as hashCode's then throws
                        // NullPointerException.
                        if (service != null && method.getReturnType() == Observable.class) {
                            // Exceptions thrown by the real service method reach the caller
                            // wrapped in InvocationTargetException.
                            Observable o2 = (Observable) method.invoke(service, args);
                            if (o2 != null) {
                                // The filter sits after observeOn, so ApiResultFunc runs on the
                                // main thread, and any exception it throws arrives as onError.
                                return o2
                                        .subscribeOn(Schedulers.io())
                                        .unsubscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .filter(new ApiResultFunc());
                            }
                        }
                        return null;
                    }
                }

        );
    }
}
