/*
 * Retrofit declarations for the discover feeds: the recommended list, the index, per-channel index
 * and articles, and the live broadcast list, each returned as an RxJava Observable of a wrapped
 * response.
 */
package com.elmetra.snowx.api.service;

import unnamed.ApiResult;
import unnamed.ApiResponse;
import com.elmetra.snowx.entity.LiveRecordResponse;
import unnamed.HomeData;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;
import unnamed.RecommendResponse;

public interface DiscoverService {

    @GET(value = "find/recommond_list")
    Observable<ApiResult<RecommendResponse>> recommendList(@Query(value = "page") int page);

    @GET(value = "find/index")
    Observable<ApiResult<HomeData>> recommendIndex();

    @GET(value = "find/channelIndex")
    Observable<ApiResult<HomeData>> channelIndex(@Query(value = "carouselsType") String type, @Query(value = "channel_id") long channelId);

    @GET(value = "find/articles_of_channel")
    Observable<ApiResult<RecommendResponse>> channelList(@Query(value = "channel_id") long channelId, @Query(value = "page") int page);


    /**
     * Unlike the find/ calls above, the live list is parsed into the ApiResponse envelope.
     */
    @GET(value = "live_broadcast/living")
    Observable<ApiResponse<LiveRecordResponse>> getLives(@Query(value = "page") int page);
}
