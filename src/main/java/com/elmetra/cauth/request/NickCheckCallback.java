/*
 * Handles the nickname-availability reply in the registration chain. When the body status is "ok"
 * and data is 0, it starts RegistManager.register with the same request and returns. The report is
 * then left to RegistResponseCallback. Otherwise it reports "error" to the caller's
 * RegistCallBack. The text is the repeat-nickname message, the server's description, or the
 * generic failure message.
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

class NickCheckCallback implements Callback<ResponseJSON<Integer>>{

    final RegistManager manager;
    final RegistCallBack callback;
    /**
     * Holds the registration request to pass on to register once the nickname is found free.
     */
    final RegistReq req;

    NickCheckCallback(RegistManager manager, RegistReq req, RegistCallBack callback){
        this.manager = manager;
        this.callback = callback;
        this.req = req;
    }

    @Override
    public void onFailure(Call<ResponseJSON<Integer>> call, Throwable t) {
        RegistRet ret = new RegistRet();
        ret.status = "error";
        // A transport failure ends the chain with the generic registration-failure text.
        ret.description = manager.context.getString(R.string.regist_failed);
        if (callback!=null)
            callback.onResponse(ret);
    }

    @Override
    public void onResponse(Call<ResponseJSON<Integer>> call, Response<ResponseJSON<Integer>> response) {
        RegistRet ret = new RegistRet();
        if (response!=null){
            if (response.isSuccessful()){
                ResponseJSON responseJSON = response.body();
                if (responseJSON != null){
                    if (!StringUtils.isEmpty(responseJSON.status) && responseJSON.status.toLowerCase().equals("ok")) {
                        // data is cast to Integer and compared with 0; 0 lets registration go on,
                        // and any other value is treated as a name already in use.
                        if ((Integer)responseJSON.data == 0) {
                            ret.status = "ok";
                            manager.register(req, callback);
                            // The return skips the final report, so the caller hears only once,
                            // from RegistResponseCallback.
                            return;
                        } else {
                            ret.status = "error";
                            ret.description = manager.context.getString(R.string.regist_nick_repeat);
                        }
                    }else {
                        // When the status is not "ok", the server's description is passed on as it
                        // is, and it may be null.
                        ret.description = responseJSON.description;
                        ret.status = "error";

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

        // This report runs on every path except the one where register has been started.
        if (callback!=null)
            callback.onResponse(ret);
    }
}
