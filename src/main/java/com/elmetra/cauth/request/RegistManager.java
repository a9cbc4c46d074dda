/*
 * Drives phone registration as a chain of asynchronous requests. verifyPhone checks the phone and
 * code locally, then sends the code through the ApiClient service. MobileVerifyCallback continues
 * with checkNickname, whose reply goes to NickCheckCallback, or with register, whose reply goes to
 * RegistResponseCallback. Both of those go through AuthClient. Each local validation writes its
 * message into the shared errorMessage field, and the caller copies that into a RegistRet right
 * after the check. On every path the caller's RegistCallBack is invoked at most once.
 */
package com.elmetra.cauth.request;

import android.content.Context;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.RegistReq;
import com.elmetra.cauth.bean.RegistRet;
import com.elmetra.cauth.callback.RegistCallBack;
import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.models.regist.CheckNickRequest;
import com.elmetra.cauth.models.regist.CheckVerifyRequest;
import com.elmetra.cauth.models.regist.RegistRequest;
import com.elmetra.cauth.rest.ApiClient;
import com.elmetra.cauth.rest.AuthClient;
import com.elmetra.cauth.rest.IRegist;
import com.elmetra.cauth.utils.AppUtils;
import com.elmetra.cauth.utils.DeviceInfo;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;

public class RegistManager {

    /**
     * Package-private so the three callback classes can load string resources through it.
     */
    Context context;
    /**
     * Holds the message from the latest validation. Each validate method resets it first, so it
     * must be read right after the call that set it.
     */
    private String errorMessage = "";

    public RegistManager(Context context){
        this.context = context;
    }

    /**
     * The checks run in a fixed order, and the first failure decides the message: empty mobile,
     * then phone format for the area code, then an empty code. It returns true only when all three
     * pass; a null request gets the parameter-null text.
     */
    private boolean validateVerifyRequest(CheckVerifyRequest request){
        errorMessage = "";
        if (request != null){
            String mobile = request.mobile;
            String area_code = request.area_code;
            if (StringUtils.isEmpty(mobile)){
                errorMessage = context.getString(R.string.regist_phone_cannot_null);
            }else if(!AppUtils.isValidPhone(area_code, mobile)){
                errorMessage = context.getString(R.string.regist_please_enter_phone);
            }else if (StringUtils.isEmpty(request.code)) {
                errorMessage = context.getString(R.string.regist_verify_code_cannot_null);
            }else {
                return true;
            }
        }else {
            errorMessage = context.getString(R.string.common_error_param_null);
        }
        return false;
    }

    /**
     * The phone number is read from the email field because register stores the phone there. The
     * password must be 6 to 20 characters inclusive: 5 characters gives the too-short text, 21
     * gives the too-long text, and 6 or 20 pass.
     */
    private boolean validateRegistRequest(RegistRequest request) {
        errorMessage = "";
        if (request != null) {
            String mobile = request.email;
            String password = request.password;
            String area_code = request.area_code;

            if (StringUtils.isEmpty(mobile)){
                errorMessage = context.getString(R.string.regist_phone_cannot_null);
            }else if(!AppUtils.isValidPhone(area_code, mobile)){
                errorMessage = context.getString(R.string.regist_please_enter_phone);
            }else if(StringUtils.isEmpty(password)){
                errorMessage = context.getString(R.string.regist_password_can_not_null);
            }else if (password.length()==0){
                errorMessage = context.getString(R.string.regist_password_can_not_null);
            }else if (password.length()<6){
                errorMessage = context.getString(R.string.regist_str_warning_code_short);
            }else if (password.length()>20){
                errorMessage = context.getString(R.string.regist_str_warning_code_long);
            }else if (StringUtils.isEmpty(area_code)){
                errorMessage = context.getString(R.string.regist_verify_code_cannot_null);
            }else if (area_code.length()==0){
                errorMessage = context.getString(R.string.regist_verify_code_cannot_null);
            }else {
                return true;
            }
        }else {
            errorMessage = context.getString(R.string.common_error_param_null);
        }
        return false;
    }

    /**
     * Called by MobileVerifyCallback and NickCheckCallback with the request they received; req
     * must be non-null. It copies the phone into the email field, fixes mobileverified to 1, and
     * builds ref as "android:" plus the app source. The source comes from the ElmetraAuth
     * singleton.
     */
    final void register(RegistReq req, RegistCallBack callback) {
        RegistRequest request = new RegistRequest();
        request.nick = req.nick;
        request.email = req.phone;
        request.password = req.password;
        request.ref = "android:"+ DeviceInfo.getAppSource(context);
        request.portrait = req.portrait;
        request.mobileverified = 1;
        request.area_code = req.areaCode;
        request.source = ElmetraAuth.getInstance().getSource();
        request.verifyCode = req.verifyCode;
        // On a local validation failure the error is reported at once and no request is sent.
        if (!validateRegistRequest(request)) {
            RegistRet ret = new RegistRet();
            ret.status = "error";
            ret.description = errorMessage;
            if (callback != null) {
                callback.onResponse(ret);
            }
        } else {
            IRegist client = AuthClient.getInstance(context).createService(IRegist.class);

            // Only these seven fields are sent, as separate arguments, and RegistResponseCallback
            // reports the outcome.
            client.RegistHttp(request.nick, request.email, request.password, request.portrait, request.area_code, request.source, request.verifyCode).enqueue( new RegistResponseCallback(this, callback));
        }
    }

    /**
     * The nickname is not validated locally; req.nick is sent as the search keyword, and
     * NickCheckCallback decides what happens next.
     */
    final void checkNickname(RegistReq req, RegistCallBack callback) {
        CheckNickRequest request = new CheckNickRequest();
        request.keyword = req.nick;

        IRegist client = AuthClient.getInstance(context).createService(IRegist.class);
        Call<ResponseJSON<Integer>> edit = client.CheckNickHttp(request.keyword);

        edit.enqueue( new NickCheckCallback(this, req, callback));
    }

    /**
     * Public entry point of registration. A null request is reported as a parameter error instead
     * of being ignored.
     */
    public void verifyPhone(RegistReq req, RegistCallBack callBack) {
        if (req == null) {
            RegistRet ret = new RegistRet();
            ret.status = "error";
            ret.description = context.getString(R.string.common_error_param_null);
            if (callBack != null) {
                callBack.onResponse(ret);
            }
            return;
        }
        CheckVerifyRequest request = new CheckVerifyRequest();
        request.mobile = req.phone;
        request.area_code = req.areaCode;
        request.code = req.verifyCode;
        if (!validateVerifyRequest(request)){
            RegistRet ret = new RegistRet();
            ret.status = "error";
            ret.description = errorMessage;
            if (callBack != null) {
                callBack.onResponse(ret);
            }
        } else {
            // This verification request uses ApiClient, while the nickname check and registration
            // use AuthClient.
            IRegist client = ApiClient.getInstance(context).createService(IRegist.class);
            Call<ResponseJSON<String>> edit = client.CheckVerifyHttp(request.mobile, request.area_code, request.code);

            // The original req goes to the callback so the later steps can build their requests
            // from it.
            edit.enqueue( new MobileVerifyCallback(this, req, callBack));
        }
    }
}
