/*
 * Retrofit interface for the auth endpoints. Each method returns an RxJava Observable of
 * ApiResponse, and no request is sent until something subscribes to it.
 */
package com.elmetra.snowx.api.service;

import com.elmetra.snowx.entity.Login;

import unnamed.ApiResponse;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

public interface AuthService {

    // Login
    @GET("auth/mock_login")
    Observable<ApiResponse<Login>> mockLogin(@Query(value = "username", encoded = true) String username);

    @FormUrlEncoded
    @POST("auth/login")
    Observable<ApiResponse<Login>> login(@Field(value = "token", encoded = true) String token);

    @GET("auth/logout")
    Observable<ApiResponse<ApiResponse.ApiResult>> logout();

    @FormUrlEncoded
    @POST("auth/change_pwd")
    Observable<ApiResponse<Login>> resetPassword(@Field(value = "password", encoded = true) String newPassword);

}
