/*
 * Retrofit declarations for finding people: a name search, recommended users, and possible
 * acquaintances, the last parsed into the ApiResponse envelope with a different UserResponse type.
 */
package com.elmetra.snowx.api.service;

import unnamed.ApiResult;
import unnamed.ApiResponse;
import unnamed.UserResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface FriendService {


    @GET(value = "find/search_user")
    Observable<ApiResult<UserResponse>> searchFriends(@Query(value = "name") String name);

    @GET(value = "friend/recommend")
    Observable<ApiResult<UserResponse>> getRecommendUser();

    /*
    可能认识的人
     */
    @GET(value = "friend/maybe")
    Observable<ApiResponse<com.elmetra.snowx.entity.UserResponse>> getMaybeFriends();
}
