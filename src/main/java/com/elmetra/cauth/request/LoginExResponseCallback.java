/*
 * Turns the asynchronous result of the external-token login request into a LoginExRet and passes
 * it to the caller's LoginExCallBack. A body with a non-empty access_token becomes status "ok".
 * Transport failures, non-success HTTP codes, null bodies and bodies without a token all become
 * "error", with a localized message loaded through the manager's context. On success it also
 * writes the token and timestamp into static SignUtils fields. Those fields are process-wide and
 * are shared with the password-login callback. Each path ends in at most one callback call, and
 * the call is skipped when the callback is null.
 */
package com.elmetra.cauth.request;

import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.LoginExRet;
import com.elmetra.cauth.callback.LoginExCallBack;
import com.elmetra.cauth.models.login.AuthorizationJSON;
import com.elmetra.cauth.utils.SignUtils;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LoginExResponseCallback implements Callback<AuthorizationJSON>{

    /**
     * Gives access to the package-visible context, which is used only to load message strings.
     */
    final LoginManager loginManager;
    final LoginExCallBack callback;

    LoginExResponseCallback(LoginManager loginManager, LoginExCallBack callback){
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<AuthorizationJSON> call, Throwable t) {
        // Any transport or conversion failure gets the default error text, and the Throwable is
        // not examined.
        LoginExRet ret = new LoginExRet();
        ret.status = "error";
        ret.description = loginManager.context.getString(R.string.login_ret_error_default);
        if (callback!=null) {
            callback.onResponse(ret);
        }
    }

    @Override
    public void onResponse(Call<AuthorizationJSON> call, Response<AuthorizationJSON> response) {
        LoginExRet ret = new LoginExRet();
        if (response!=null){
            if (response.isSuccessful()){
                AuthorizationJSON responseJSON = response.body();
                // A null body fails this test and falls into the else branch, which is why the
                // null checks are repeated there.
                if (responseJSON != null && !StringUtils.isEmpty(responseJSON.access_token)) {//login success
                    ret.accessToken = responseJSON.access_token;
                    ret.status = "ok";
                    // These static fields are overwritten by every successful login, so they hold
                    // the most recent token and timestamp.
                    SignUtils.headerVersion = responseJSON.timestamp;
                    SignUtils.headerFlag = responseJSON.access_token;
                }else {
                    ret.status = "error";
                    // The server's description is copied only when its status equals "error" in
                    // any letter case; otherwise the description stays unset.
                    if (responseJSON != null && !StringUtils.isEmpty(responseJSON.status) && responseJSON.status.toLowerCase().equals("error")) {
                        ret.description = responseJSON.description;
                    }
                    // This check runs after the status check, so code 3003 replaces any server
                    // description with the local password-error text.
                    if (responseJSON != null && responseJSON.error_code == 3003) {
                        ret.description = loginManager.context.getString(R.string.login_ret_password_error);
                    }
                }
            }else {
                ret.status = "error";
                // When isSuccessful() is false, the status code picks the message. It maps 400 to the password error, 500 to
                // the service error, and anything else to the default.
                int status = response.code();
                if (status == 400) {
                    ret.description = loginManager.context.getString(R.string.login_ret_password_error);
                }else if (status == 500) {
                    ret.description = loginManager.context.getString(R.string.login_ret_service_error);
                }else {
                    ret.description = loginManager.context.getString(R.string.login_ret_error_default);
                }
            }
        }else {
            ret.status = "error";
            ret.description = loginManager.context.getString(R.string.login_ret_error_default);
        }
        // A null callback is allowed; the result is then dropped.
        if (callback!=null) {
            callback.onResponse(ret);
        }
    }
}
