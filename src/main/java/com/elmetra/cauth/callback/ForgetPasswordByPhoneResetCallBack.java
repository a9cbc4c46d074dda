/*
 * A single-method listener: implementors receive the phone-reset result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.ForgetPwdPhoneResetRet;

public interface ForgetPasswordByPhoneResetCallBack {

	public void onResponse(ForgetPwdPhoneResetRet ret);
	
}
