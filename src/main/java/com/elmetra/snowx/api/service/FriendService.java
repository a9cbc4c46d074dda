package com.elmetra.snowx.api.service;

import unnamed.ApiResult;
import unnamed.UserResponse;
import unnamed.GET;
import unnamed.Query;
import unnamed.Observable;

public interface FriendService {


    /**
     * The name is sent as a query parameter, so the client URL-encodes it.
     */
    @GET(value = "find/search_user")
    Observable<ApiResult<UserResponse>> searchFriends(@Query(value = "name") String name);

    @GET(value = "friend/recommend")
    Observable<ApiResult<UserResponse>> getRecommendUser();

    /*
    可能认识的人
     */
    @GET(value = "friend/maybe")
    Observable<ApiResult<UserResponse>> getMaybeFriends(@Query(value = "page") int page);
}
