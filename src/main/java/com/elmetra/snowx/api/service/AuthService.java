package com.elmetra.snowx.api.service;

import com.elmetra.snowx.entity.Login;

import unnamed.ApiResponse;
import unnamed.ben;
import unnamed.bep;
import unnamed.beq;
import unnamed.bez;
import unnamed.bfe;
import unnamed.bfk;

/**
 * Each reply is wrapped in ApiResponse; mockLogin, login and resetPassword all return a Login, and
 * logout only an ApiResult.
 */
public interface AuthService {

    // Login
    @beq(a = "auth/mock_login")
    bfk<ApiResponse<Login>> mockLogin(@bfe(a = "username", b = true) String username);

    @bep
    @bez(a = "auth/login")
    bfk<ApiResponse<Login>> login(@ben(a = "token", b = true) String token);

    @beq(a = "auth/logout")
    bfk<ApiResponse<ApiResponse.ApiResult>> logout();

    @bep
    @bez(a = "auth/change_pwd")
    bfk<ApiResponse<Login>> resetPassword(@ben(a = "password", b = true) String newPassword);

}
