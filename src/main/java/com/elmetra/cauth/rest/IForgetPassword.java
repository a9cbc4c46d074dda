/*
 * Retrofit service for password recovery, either by email or by a phone SMS flow. Every call is
 * form-encoded, so each argument becomes a named form field, and replies are parsed by Gson. The
 * phone calls take the same mobile throughout, and the verify and reset calls also take the
 * received code.
 */
package com.elmetra.cauth.rest;

import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.models.ResponseNJSON;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface IForgetPassword {
    @POST("https://union.fitapp.example/forget_pwd_email")
    @FormUrlEncoded
    Call<ResponseJSON<String>> ForgetPwdEmailHttp(@Field("email") String email);

    /**
     * Returns ResponseNJSON rather than the generic ResponseJSON used for the email call.
     */
    @POST("https://union.fitapp.example/forget_pwd_sms_request")
    @FormUrlEncoded
    Call<ResponseNJSON> ForgetPwdPhoneSMSHttp(@Field("mobile") String mobile);

    //忘記密碼 - 重設驗證碼
    @POST("https://union.fitapp.example/forget_pwd_sms_verifysms")
    @FormUrlEncoded
    Call<ResponseNJSON> ForgetPwdPhoneVerifyHttp(@Field("mobile") String mobile, @Field("code") String code);

    //忘記密碼 - 重設密碼
    @POST("https://union.fitapp.example/forget_pwd_sms_setpwd")
    @FormUrlEncoded
    Call<ResponseNJSON> ForgetPwdPhoneResetHttp(@Field("mobile") String mobile, @Field("code") String code, @Field("password") String password);


}
