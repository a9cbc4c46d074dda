/*
 * Retrofit declarations for user profiles and social actions: fetching and editing profile data,
 * follow and fan lists, likes, nickname checks, settings, the user's videos and live records,
 * removing fans and reporting. my/user_info is read into either User or the persisted Account
 * type, and my/follows into either envelope, depending on the method called. Report reasons are
 * fetched as a list of strings and sent back as repeated query values.
 */
package com.elmetra.snowx.api.service;

import com.elmetra.persistent.realm.Account;

import java.util.ArrayList;

import okhttp3.RequestBody;

import com.elmetra.snowx.entity.Follows;

import unnamed.ApiResponse;
import com.elmetra.snowx.entity.LiveRecordResponse;
import unnamed.ApiResult;
import unnamed.FollowsResponse;
import unnamed.TrendResponse;
import unnamed.VideoTopic;
import unnamed.User;
import unnamed.ValidResult;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

public interface UserService {

    /**
     * encoded = true marks the uid as already encoded; a long's digits need no escaping either
     * way.
     */
    @GET(value = "my/user_info")
    Observable<ApiResult<User>> getUserInfo(@Query(value = "uid", encoded = true) long uid);


    @GET(value = "my/user_info")
    Observable<ApiResult<Account>> getSelfInfo(@Query(value = "uid", encoded = true) long uid);


    /**
     * The caller builds the RequestBody, so its content type and format are set outside this
     * interface.
     */
    @POST(value = "my/edit_user_info")
    Observable<ApiResult<User>> PostUserInfo(@Body RequestBody body);


    @POST(value = "passport/profile")
    Observable<ApiResult<User>> updateProfile(@Body RequestBody json);


    @GET(value = "my/follows")
    Observable<ApiResult<FollowsResponse>> getUserFollows(@Query(value = "uid") long uid, @Query(value = "page") int page);

    /** The older screens' follow list, in the ApiResponse envelope. */
    @GET(value = "my/follows")
    Observable<ApiResponse<Follows>> getFollow(@Query(value = "uid") long uid);

    @GET(value = "my/fans")
    Observable<ApiResult<FollowsResponse>> getUserFans(@Query(value = "uid") long uid, @Query(value = "page") int page);

    @GET(value = "my/like")
    Observable<ApiResult<TrendResponse>> getLike(@Query(value = "page") int page);

    @GET(value = "my/check_nick")
    Observable<ApiResult<ValidResult>> checkNickName(@Query(value = "nickname") String nickName);

    /**
     * The argument named username is what gets sent as commentValid.
     */
    @POST(value = "passport/setting")
    Observable<ApiResult> postSetting(@Query(value = "commentValid") String username);

    @GET(value = "my/videoes")
    Observable<ApiResult<VideoTopic>> getVIDEOS(@Query(value = "page") int page);

    /**
     * The path value is encoded by Retrofit, so it fills a single segment under my/ and a slash in
     * it would be escaped.
     */
    @POST(value = "my/{path}")
    Observable<ApiResult> FollowAction(@Path(value = "path") String path, @Query(value = "uid") long uid);


    /**
     * An HTTP DELETE with the uid in the query string and no body.
     */
    @DELETE(value = "my/remove_fans")
    Observable<ApiResult> removeFans(@Query(value = "uid") Long uid);


    @GET(value = "live_broadcast/list_of_user")
    Observable<ApiResponse<LiveRecordResponse>> getLiveRecord(@Query(value = "page") int page);


    /*
    举报
     */
    @POST(value = "report")
    Observable<ApiResult<ApiResult.Status>> report(@Body RequestBody body, @Query(value = "reasons") String[] mReasons);

    /*
    举报原因
     */
    @GET(value = "report/reason")
    Observable<ApiResult<ArrayList<String>>> reportReason();
}
