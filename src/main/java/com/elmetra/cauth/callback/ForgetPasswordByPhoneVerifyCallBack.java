/*
 * A single-method listener: implementors receive the phone-verify result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.ForgetPwdPhoneVerifyRet;

public interface ForgetPasswordByPhoneVerifyCallBack {

	public void onResponse(ForgetPwdPhoneVerifyRet ret);
	
}
