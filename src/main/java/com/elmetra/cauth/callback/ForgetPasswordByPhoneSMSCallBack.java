/*
 * A single-method listener: implementors receive the SMS-request result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.ForgetPwdPhoneSMSRet;

public interface ForgetPasswordByPhoneSMSCallBack {

	public void onResponse(ForgetPwdPhoneSMSRet ret);
	
}
