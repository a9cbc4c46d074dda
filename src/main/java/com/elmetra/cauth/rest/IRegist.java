package com.elmetra.cauth.rest;

import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.models.regist.AccountBindCheckJSON;
import com.elmetra.cauth.models.regist.PhoneRegJSON;

import unnamed.bbu;
import unnamed.bcr;
import unnamed.bct;
import unnamed.bdd;

public interface IRegist {
    //第三方账号判断绑定和存在
    @bdd(a = "https://union.fitapp.example/check_external_bind")
    @bct
    bbu<ResponseJSON<AccountBindCheckJSON>> AccountBindCheckHttp(@bcr(a = "external_id") String external_id, @bcr(a = "source") String source);

    @bdd(a = "https://union.fitapp.example/check_user_exsit_by_nickname")
    @bct
    bbu<ResponseJSON<Integer>> CheckNickHttp(@bcr(a = "keyword") String keyword);


    @bdd(a = "https://union.fitapp.example/verify_mobile_check")
    @bct
    bbu<ResponseJSON<String>> CheckVerifyHttp(@bcr(a = "mobile") String mobile, @bcr(a = "area_code") String area_code, @bcr(a = "code") String code);

    @bdd(a = "https://union.fitapp.example/verify_mobile_request")
    @bct
    bbu<ResponseJSON<String>> GetVerifyHttp(@bcr(a = "mobile") String mobile, @bcr(a = "area_code") String area_code);

    @bdd(a = "https://union.fitapp.example/v2/ucenter/mobile_regist")
    @bct
    bbu<ResponseJSON<PhoneRegJSON>> RegistHttp(@bcr(a = "nick") String nick, @bcr(a = "mobile") String mobile, @bcr(a = "password") String password, @bcr(a = "portrait") String portrait, @bcr(a = "area_code") String area_code, @bcr(a = "source") String source, @bcr(a = "verification_code") String code);


}
