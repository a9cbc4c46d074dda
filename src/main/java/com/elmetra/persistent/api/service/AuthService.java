package com.elmetra.persistent.api.service;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import rx.Observable;
import unnamed.ApiResult;
import unnamed.Auth;
import unnamed.UserInfo;

/**
 * The app's own sign-in: exchanges the account service's access token for the app's token, signs
 * out, registers the device for push and sets the nickname.
 */
public interface AuthService {

    @FormUrlEncoded
    @POST("auth/login")
    Observable<ApiResult<Auth>> login(@Field("access_token") String accessToken, @Field("token") String configToken);

    @GET("auth/logout")
    Observable<ApiResult<Auth>> logout();

    @FormUrlEncoded
    @POST("auth/register")
    Observable<ApiResult<Auth>> register(@Field("token") String configToken, @Field("os") String os,
                                         @Field("model") String model, @Field("os_version") String osVersion,
                                         @Field("device_id") String deviceId, @Field("app_name") String appName,
                                         @Field("push_id") String pushId, @Field("msg") String msg);

    @FormUrlEncoded
    @POST("auth/change_nick")
    Observable<ApiResult<UserInfo>> changeNick(@Field("nickname") String nickName, @Field("gender") String gender);
}
