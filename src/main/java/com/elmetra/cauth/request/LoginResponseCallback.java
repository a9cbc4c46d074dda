/*
 * Converts the result of the password-login request into a LoginRet for the caller's
 * LoginCallBack, in the same way the external-login callback does. Success needs all three of
 * these: a successful HTTP status, a non-null body and a non-empty access_token. On success the
 * token and timestamp are also stored in static SignUtils fields, overwriting any earlier values.
 * Every other outcome gives status "error". Its description comes from the server body, from code
 * 3003, or from the HTTP status code, with strings loaded through the manager's context.
 */
package com.elmetra.cauth.request;

import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.LoginRet;
import com.elmetra.cauth.callback.LoginCallBack;
import com.elmetra.cauth.models.login.AuthorizationJSON;
import com.elmetra.cauth.utils.SignUtils;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginResponseCallback implements Callback<AuthorizationJSON> {

    final LoginManager loginManager;
    final LoginCallBack callback;

    LoginResponseCallback(LoginManager loginManager, LoginCallBack callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<AuthorizationJSON> call, Throwable t) {
        // Any network or conversion failure maps to the default error text; the Throwable is not
        // inspected.
        LoginRet ret = new LoginRet();
        ret.status = "error";
        ret.description = loginManager.context.getString(R.string.login_ret_error_default);
        if (callback != null) {
            callback.onResponse(ret);
        }
    }

    @Override
    public void onResponse(Call<AuthorizationJSON> call, Response<AuthorizationJSON> response) {
        LoginRet ret = new LoginRet();
        if (response != null) {
            // A null body is tested together with isSuccessful(), so a 2xx reply with no body goes
            // to the status-code branch. For example, a 204 with no body reaches the final else
            // there and gets the default message.
            if (response.isSuccessful() && response.body() != null) {
                AuthorizationJSON responseJSON = response.body();
                // Success requires a non-empty access_token. A body without one is an error even
                // when isSuccessful() is true.
                if (!StringUtils.isEmpty(responseJSON.access_token)) {//login success
                    ret.accessToken = responseJSON.access_token;
                    ret.status = "ok";
                    // These static SignUtils fields are process-wide and are also written by the
                    // external-login callback.
                    SignUtils.headerVersion = responseJSON.timestamp;
                    SignUtils.headerFlag = responseJSON.access_token;
                } else {
                    ret.status = "error";
                    // The server's description is used only when its status is "error" in any
                    // letter case; otherwise the description stays unset.
                    if (!StringUtils.isEmpty(responseJSON.status) && responseJSON.status.toLowerCase().equals("error")) {
                        ret.description = responseJSON.description;
                    }
                    // Because this check runs after the status check, a body with status "error",
                    // a server description and error_code 3003 ends up with the local
                    // password-error text.
                    if (responseJSON.error_code == 3003) {
                        ret.description = loginManager.context.getString(R.string.login_ret_password_error);
                    }
                }
            } else {
                ret.status = "error";
                // When isSuccessful() is false, the status code picks the message: 400 gives the password error, 500 the
                // service error, and anything else the default.
                int status = response.code();
                if (status == 400) {
                    ret.description = loginManager.context.getString(R.string.login_ret_password_error);
                } else if (status == 500) {
                    ret.description = loginManager.context.getString(R.string.login_ret_service_error);
                } else {
                    ret.description = loginManager.context.getString(R.string.login_ret_error_default);
                }
            }
        } else {
            // A null response gets the same default text as a transport failure.
            ret.status = "error";
            ret.description = loginManager.context.getString(R.string.login_ret_error_default);
        }
        // A null callback is permitted, and the result is simply dropped.
        if (callback != null) {
            callback.onResponse(ret);
        }
    }
}
