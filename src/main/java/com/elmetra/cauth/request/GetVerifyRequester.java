/*
 * Requests a registration verification SMS in two network steps. getVerify first checks the phone
 * locally, then asks the server whether the number is already bound to an account.
 * AccountBindCheckCallbackAdapter calls sendVerifyRequest back only when the number is not bound.
 * The bind check uses ApiClient and the SMS send uses AuthClient. Local validation failures are
 * reported to the callback synchronously, using the message stored in errorMessage.
 */
package com.elmetra.cauth.request;

import android.content.Context;
import android.text.TextUtils;

import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.GetVeirfyRet;
import com.elmetra.cauth.bean.GetVerifyReq;
import com.elmetra.cauth.callback.GetVerifyCallBack;
import com.elmetra.cauth.models.regist.AccountBindCheckRequest;
import com.elmetra.cauth.models.regist.GetVerifyRequest;
import com.elmetra.cauth.rest.ApiClient;
import com.elmetra.cauth.rest.AuthClient;
import com.elmetra.cauth.rest.IRegist;
import com.elmetra.cauth.utils.AppUtils;

public class GetVerifyRequester {
	Context context;
	/**
	 * Cleared at the start of each validate call and read by getVerify straight afterwards.
	 */
	private String errorMessage = "";
	
	public GetVerifyRequester(Context context) {
		super();
		this.context = context;
	}
	
	/**
	 * Package-private, so it is reached only from AccountBindCheckCallbackAdapter after a passed
	 * bind check. A null request does nothing, and the callback is then never called.
	 */
	void sendVerifyRequest(GetVerifyRequest req, final GetVerifyCallBack callback) {
		if (req != null) {
			IRegist service = AuthClient.getInstance(context).createService(IRegist.class);
			service.GetVerifyHttp(req.mobile,req.area_code).enqueue(new GetVerifySmsCallbackAdapter(this, callback));
		}
	}
	
	private boolean validate(GetVerifyReq req) {
		boolean result = true;
		errorMessage = "";
		if (req == null) {
			errorMessage = context.getString(R.string.common_error_param_null);
			result = false;
		} else {
			String areaCode = req.areaCode;
			String phoneStr = req.phoneStr;
			// An empty phone is checked before the format check so it gets its own message.
			// areaCode may be empty and is left for AppUtils.isValidPhone to judge.
			if (TextUtils.isEmpty(phoneStr)) {
				errorMessage = context.getString(R.string.regist_phone_cannot_null);
				result = false;
			} else if (!AppUtils.isValidPhone(areaCode, phoneStr)) {
				errorMessage = context.getString(R.string.regist_please_enter_phone);
				result = false;
			}
		}
		return result;
	}
	
	public void getVerify(GetVerifyReq req, final GetVerifyCallBack callback) {
		boolean validate = validate(req);
		if (!validate) {
			GetVeirfyRet result = new GetVeirfyRet();
			result.status = "error";
			result.description = errorMessage;
			if (callback != null) {
				callback.onResponse(result);
			}
		} else {
			IRegist service = ApiClient.getInstance(context).createService(IRegist.class);
			AccountBindCheckRequest accountBindCheckRequest = new AccountBindCheckRequest();
			// Only external_id is set here; source is not assigned and goes out as the model holds
			// it.
			accountBindCheckRequest.external_id = req.phoneStr;
			service.AccountBindCheckHttp(accountBindCheckRequest.external_id,accountBindCheckRequest.source).enqueue(new AccountBindCheckCallbackAdapter(this, req, callback));
		}
	}
}
