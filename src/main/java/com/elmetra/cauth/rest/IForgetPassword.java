package com.elmetra.cauth.rest;

import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.models.ResponseNJSON;

import unnamed.bbu;
import unnamed.bcr;
import unnamed.bct;
import unnamed.bdd;

public interface IForgetPassword {
    @bdd(a = "https://union.fitapp.example/forget_pwd_email")
    @bct
    bbu<ResponseJSON<String>> ForgetPwdEmailHttp(@bcr(a = "email") String email);

    @bdd(a = "https://union.fitapp.example/forget_pwd_sms_request")
    @bct
    bbu<ResponseNJSON> ForgetPwdPhoneSMSHttp(@bcr(a = "mobile") String mobile);

    //忘記密碼 - 重設驗證碼
    @bdd(a = "https://union.fitapp.example/forget_pwd_sms_verifysms")
    @bct
    bbu<ResponseNJSON> ForgetPwdPhoneVerifyHttp(@bcr(a = "mobile") String mobile, @bcr(a = "code") String code);

    //忘記密碼 - 重設密碼
    @bdd(a = "https://union.fitapp.example/forget_pwd_sms_setpwd")
    @bct
    bbu<ResponseNJSON> ForgetPwdPhoneResetHttp(@bcr(a = "mobile") String mobile, @bcr(a = "code") String code, @bcr(a = "password") String password);


}
