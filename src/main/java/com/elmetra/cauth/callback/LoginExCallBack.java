/*
 * A single-method listener: implementors receive the LoginExRet result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.LoginExRet;

public interface LoginExCallBack {

	public void onResponse(LoginExRet ret);
	
}
