/*
 * Handles the reply to the phone verification-code check, the first network step of registration.
 * On success it does not report: it calls RegistManager.register directly when the request has no
 * nickname. When it has a nickname, it calls checkNickname first. The later step's callback then
 * delivers the final result. Every failure, whether transport, HTTP, an empty body or a non-"ok"
 * status, is reported to the caller's RegistCallBack with the same verify-error text.
 */
package com.elmetra.cauth.request;

import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.RegistReq;
import com.elmetra.cauth.bean.RegistRet;
import com.elmetra.cauth.callback.RegistCallBack;
import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MobileVerifyCallback implements Callback<ResponseJSON<String>>{

    final RegistManager manager;
    final RegistCallBack callback;
    /**
     * The original registration request is kept so the follow-up step can reuse its phone,
     * password, nickname and code.
     */
    final RegistReq req;

    MobileVerifyCallback(RegistManager manager, RegistReq req, RegistCallBack callback){
        this.manager = manager;
        this.callback = callback;
        this.req = req;
    }

    @Override
    public void onFailure(Call<ResponseJSON<String>> call, Throwable t) {
        RegistRet ret = new RegistRet();
        ret.status = "error";
        // A transport failure is reported at once with the verify-error text.
        ret.description = manager.context.getString(R.string.regist_mobile_bind_verify_error);
        if (callback!=null)
            callback.onResponse(ret);
    }

    @Override
    public void onResponse(Call<ResponseJSON<String>> call, Response<ResponseJSON<String>> response) {
        RegistRet ret = new RegistRet();
        if (response!=null){
            if (response.isSuccessful()){
                ResponseJSON responseJSON = response.body();
                if (responseJSON != null){
                    // Only the body status is checked, in any letter case; the string data payload
                    // is not read.
                    if (!StringUtils.isEmpty(responseJSON.status) && responseJSON.status.toLowerCase().equals("ok")) {
                        ret.status = "ok";
                        // Without a nickname there is nothing to check, so registration starts
                        // directly. With one, NickCheckCallback calls register only if the name is
                        // free.
                        if (StringUtils.isEmpty(req.nick)) {
                            manager.register(req, callback);
                        } else {
                            manager.checkNickname(req, callback);
                        }
                    }else {
                        // The server's own description is ignored here, so every failure gets the
                        // same local text.
                        ret.status = "error";
                        ret.description = manager.context.getString(R.string.regist_mobile_bind_verify_error);
                    }
                }else {
                    ret.status = "error";
                    ret.description = manager.context.getString(R.string.regist_mobile_bind_verify_error);
                }
            }else {
                ret.status = "error";
                ret.description = manager.context.getString(R.string.regist_mobile_bind_verify_error);
            }
        }else {
            ret.status = "error";
            ret.description = manager.context.getString(R.string.regist_mobile_bind_verify_error);
        }

        // on success the follow-up request reports to the callback
        if (callback!=null && ret!=null && ret.status!=null && ret.status.equals("error")) {
            callback.onResponse(ret);
        }
    }
}
