package com.elmetra.cauth.rest;

import com.elmetra.cauth.models.login.AuthorizationExRequest;
import com.elmetra.cauth.models.login.AuthorizationJSON;
import com.elmetra.cauth.models.login.AuthorizationRequest;

import unnamed.bbu;
import unnamed.bcp;
import unnamed.bdd;

public interface IAuthorization {

    //登录接口
    @bdd(a = "https://union.fitapp.example/token")
    bbu<AuthorizationJSON> AuthorizationHttp(@bcp AuthorizationRequest authorizationRequest);

    //携带用户信息的登录接口
    @bdd(a = "https://union.fitapp.example/external_token_with_info")
    bbu<AuthorizationJSON> AuthorizationExHttp(@bcp AuthorizationExRequest authorizationExRequest);
}
