/*
 * Retrofit service for account checks and phone registration. All of its calls are form-encoded
 * POSTs whose replies Gson parses into ResponseJSON. GetVerifyHttp and CheckVerifyHttp take the
 * mobile and area code. RegistHttp sends the same pair along with the received code.
 */
package com.elmetra.cauth.rest;

import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.models.regist.AccountBindCheckJSON;
import com.elmetra.cauth.models.regist.PhoneRegJSON;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IRegist {
    //第三方账号判断绑定和存在
    @POST("https://union.fitapp.example/check_external_bind")
    @FormUrlEncoded
    Call<ResponseJSON<AccountBindCheckJSON>> AccountBindCheckHttp(@Field("external_id") String external_id, @Field("source") String source);

    /**
     * The form field is named keyword; the Integer payload is passed through exactly as the server
     * returns it.
     */
    @POST("https://union.fitapp.example/check_user_exsit_by_nickname")
    @FormUrlEncoded
    Call<ResponseJSON<Integer>> CheckNickHttp(@Field("keyword") String keyword);


    @POST("https://union.fitapp.example/verify_mobile_check")
    @FormUrlEncoded
    Call<ResponseJSON<String>> CheckVerifyHttp(@Field("mobile") String mobile, @Field("area_code") String area_code, @Field("code") String code);

    @POST("https://union.fitapp.example/verify_mobile_request")
    @FormUrlEncoded
    Call<ResponseJSON<String>> GetVerifyHttp(@Field("mobile") String mobile, @Field("area_code") String area_code);

    @POST("https://union.fitapp.example/v2/ucenter/mobile_regist")
    @FormUrlEncoded
    Call<ResponseJSON<PhoneRegJSON>> RegistHttp(@Field("nick") String nick, @Field("mobile") String mobile, @Field("password") String password, @Field("portrait") String portrait, @Field("area_code") String area_code, @Field("source") String source, @Field("verification_code") String code);


}
