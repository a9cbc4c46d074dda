package com.elmetra.persistent.api.service;

import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import rx.Observable;
import unnamed.ApiResult;
import unnamed.FeedResponse;
import unnamed.PushChanges;

/**
 * Splash ads: the ads to show or withdraw, the post an ad opens, and the ad's image.
 */
public interface SplashService {

    @GET("splash/ads")
    Observable<ApiResult<PushChanges>> fetchAD();

    @GET("/feeds")
    Observable<ApiResult<FeedResponse>> feedDetail(@Query("feedId") long feedId);

    @Streaming
    @GET
    Observable<ResponseBody> downloadImage(@Url String url);
}
