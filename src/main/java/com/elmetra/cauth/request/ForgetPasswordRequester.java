/*
 * Runs the four password-recovery calls: one by email, and three by phone that send an SMS, verify
 * a code, and reset the password with that code. Each method checks only that the request is
 * non-null. A null request gets an error result through the callback; otherwise the method copies
 * fields into a model object and enqueues the matching IForgetPassword call with its own adapter.
 * The context serves both the messages here and the adapters, which read it through their owner
 * reference. Nothing here ties a verify or reset call to an earlier SMS request, so the caller
 * decides the order of the phone steps.
 */
package com.elmetra.cauth.request;

import android.content.Context;

import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.ForgetPwdEmailReq;
import com.elmetra.cauth.bean.ForgetPwdEmailRet;
import com.elmetra.cauth.bean.ForgetPwdPhoneResetReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneResetRet;
import com.elmetra.cauth.bean.ForgetPwdPhoneSMSReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneSMSRet;
import com.elmetra.cauth.bean.ForgetPwdPhoneVerifyReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneVerifyRet;
import com.elmetra.cauth.callback.ForgetPasswordByEmailCallBack;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneResetCallBack;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneSMSCallBack;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneVerifyCallBack;
import com.elmetra.cauth.models.forget.ForgetPwdEmailRequest;
import com.elmetra.cauth.models.forget.ForgetPwdPhoneResetRequest;
import com.elmetra.cauth.models.forget.ForgetPwdPhoneSMSRequest;
import com.elmetra.cauth.models.forget.ForgetPwdPhoneVerifyRequest;
import com.elmetra.cauth.rest.ApiClient;
import com.elmetra.cauth.rest.IForgetPassword;

public class ForgetPasswordRequester {
	/**
	 * Package-visible so the callback adapters can read it as owner.context.
	 */
	Context context;
	/**
	 * Holds the error text from the most recent null-request check. It is written only there and
	 * read right after being written.
	 */
	private String message = "";
	
	public ForgetPasswordRequester(Context context) {
		super();
		this.context = context;
	}
	
	public void forgetPasswordByEmail(final ForgetPwdEmailReq req,final ForgetPasswordByEmailCallBack callback){
		// validate turns false only for a null request. Fields such as email are not checked for
		// null or empty before sending.
		boolean validate = true;
		if(req == null)
		{
			validate = false;
			message = context.getString(R.string.common_error_param_null);
		}
		
		if (!validate) {
			ForgetPwdEmailRet response = new ForgetPwdEmailRet();
			response.status = "error";
			response.description = message;
			// With a null callback as well, the error is dropped and nothing is sent to the
			// server.
			if (callback != null)
				callback.onResponse(response);
		}else{

			// The service is built through ApiClient, the same client that getVerify uses for its
			// bind check.
			IForgetPassword service = ApiClient.getInstance(context).createService(IForgetPassword.class);
			ForgetPwdEmailRequest verifyReq = new ForgetPwdEmailRequest();
			// The model object only stages the value; the call itself takes the email as a plain
			// argument.
			verifyReq.email = req.email;

			// Returns at once. The result reaches the callback later through
			// ForgetEmailCallbackAdapter.
			service.ForgetPwdEmailHttp(verifyReq.email).enqueue(new ForgetEmailCallbackAdapter(this, callback));

		}
		
	}
	
	public void forgetPasswordByPhoneSMS(final ForgetPwdPhoneSMSReq req,final ForgetPasswordByPhoneSMSCallBack callback){
		boolean validate = true;
		if(req == null)
		{
			validate = false;
			message = context.getString(R.string.common_error_param_null);
		}
		
		if (!validate) {
			ForgetPwdPhoneSMSRet response = new ForgetPwdPhoneSMSRet();
			response.status = "error";
			response.description = message;
			if (callback != null)
				callback.onResponse(response);
		}else{
			IForgetPassword service = ApiClient.getInstance(context).createService(IForgetPassword.class);
			
			ForgetPwdPhoneSMSRequest verifyReq = new ForgetPwdPhoneSMSRequest();
			verifyReq.mobile = req.mobile;
			// Only the mobile number is sent. Unlike the registration flow, there is no bind check
			// here and no area code.
			service.ForgetPwdPhoneSMSHttp(verifyReq.mobile).enqueue(new ForgetPhoneSmsCallbackAdapter(this, callback));
		}
	}
	
	public void forgetPasswordByPhoneVerify(final ForgetPwdPhoneVerifyReq req,final ForgetPasswordByPhoneVerifyCallBack callback){
		boolean validate = true;
		if(req == null)
		{
			validate = false;
			message = context.getString(R.string.common_error_param_null);
		}
		
		if (!validate) {
			ForgetPwdPhoneVerifyRet response = new ForgetPwdPhoneVerifyRet();
			response.status = "error";
			response.description = message;
			if (callback != null)
				callback.onResponse(response);
		}else{
			IForgetPassword service = ApiClient.getInstance(context).createService(IForgetPassword.class);
			ForgetPwdPhoneVerifyRequest verifyReq = new ForgetPwdPhoneVerifyRequest();
			verifyReq.mobile = req.mobile;
			verifyReq.code = req.code;
			// The mobile number and code go as separate arguments. The reply is mapped by
			// ForgetPhoneVerifyCallbackAdapter.
			service.ForgetPwdPhoneVerifyHttp(verifyReq.mobile, verifyReq.code).enqueue(new ForgetPhoneVerifyCallbackAdapter(this, callback));
		}
	}
	
	public void forgetPasswordByPhoneReset(final ForgetPwdPhoneResetReq req,final ForgetPasswordByPhoneResetCallBack callback){
		boolean validate = true;
		if(req == null)
		{
			validate = false;
			message = context.getString(R.string.common_error_param_null);
		}
		
		if (!validate) {
			ForgetPwdPhoneResetRet response = new ForgetPwdPhoneResetRet();
			response.status = "error";
			response.description = message;
			if (callback != null)
				callback.onResponse(response);
		}else{
			IForgetPassword service = ApiClient.getInstance(context).createService(IForgetPassword.class);
			
			ForgetPwdPhoneResetRequest resetReq = new ForgetPwdPhoneResetRequest();
			resetReq.mobile = req.mobile;
			resetReq.code = req.code;
			resetReq.password = req.password;

			// Reset sends the mobile number and code again, together with the new password, each
			// as its own argument.
			service.ForgetPwdPhoneResetHttp(resetReq.mobile, resetReq.code, resetReq.password).enqueue(new ForgetPhoneResetCallbackAdapter(this, callback));
		}
	}

}
