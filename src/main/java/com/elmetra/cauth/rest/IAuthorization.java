/*
 * Retrofit service for the two login calls. Each posts its request object as a JSON body through
 * the Gson converter and parses the reply into AuthorizationJSON.
 */
package com.elmetra.cauth.rest;

import com.elmetra.cauth.models.login.AuthorizationExRequest;
import com.elmetra.cauth.models.login.AuthorizationJSON;
import com.elmetra.cauth.models.login.AuthorizationRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IAuthorization {

    //登录接口
    @POST("https://union.fitapp.example/token")
    Call<AuthorizationJSON> AuthorizationHttp(@Body AuthorizationRequest authorizationRequest);

    //携带用户信息的登录接口
    @POST("https://union.fitapp.example/external_token_with_info")
    Call<AuthorizationJSON> AuthorizationExHttp(@Body AuthorizationExRequest authorizationExRequest);
}
