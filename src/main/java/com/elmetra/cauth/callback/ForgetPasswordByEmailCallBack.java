/*
 * A single-method listener: implementors receive the email-flow result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.ForgetPwdEmailRet;

public interface ForgetPasswordByEmailCallBack {

	public void onResponse(ForgetPwdEmailRet ret);
	
}
