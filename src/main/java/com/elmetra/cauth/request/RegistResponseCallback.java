/*
 * Final step of the registration chain. It turns the reply to the registration request into a
 * RegistRet and reports it to the caller's RegistCallBack. Both onFailure and onResponse end in
 * exactly one report when the callback is non-null. The PhoneRegJSON payload and the server's own
 * description are never read; only the local success or failure strings are used.
 */
package com.elmetra.cauth.request;

import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.RegistRet;
import com.elmetra.cauth.callback.RegistCallBack;
import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.models.regist.PhoneRegJSON;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class RegistResponseCallback implements Callback<ResponseJSON<PhoneRegJSON>>{

    final RegistManager manager;
    final RegistCallBack callback;

    RegistResponseCallback(RegistManager manager, RegistCallBack callback){
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseJSON<PhoneRegJSON>> call, Throwable t) {
        RegistRet ret = new RegistRet();
        ret.status = "error";
        // A transport or conversion failure gets the generic registration-failure text; the
        // Throwable is not examined.
        ret.description = manager.context.getString(R.string.regist_failed);
        if (callback!=null)
            callback.onResponse(ret);
    }

    @Override
    public void onResponse(Call<ResponseJSON<PhoneRegJSON>> call, Response<ResponseJSON<PhoneRegJSON>> response) {

        RegistRet ret = new RegistRet();
        if (response!=null){
            if (response.isSuccessful()){
                // Only the status field of the body is inspected.
                ResponseJSON responseJSON = response.body();
                if (responseJSON != null){
                    // A case-insensitive "ok" status means success. Every other outcome, including
                    // a null body or isSuccessful() being false, maps to the generic failure text.
                    if (!StringUtils.isEmpty(responseJSON.status) && responseJSON.status.toLowerCase().equals("ok")) {
                        ret.status = "ok";
                        ret.description = manager.context.getString(R.string.regist_successful);
                    }else {
                        ret.status = "error";
                        ret.description = manager.context.getString(R.string.regist_failed);
                    }
                }else {
                    ret.status = "error";
                    ret.description = manager.context.getString(R.string.regist_failed);
                }
            }else {
                ret.status = "error";
                ret.description = manager.context.getString(R.string.regist_failed);
            }
        }else {
            ret.status = "error";
            ret.description = manager.context.getString(R.string.regist_failed);
        }

        // A null callback is allowed, and the result is then dropped.
        if (callback!=null)
            callback.onResponse(ret);
    }
}
