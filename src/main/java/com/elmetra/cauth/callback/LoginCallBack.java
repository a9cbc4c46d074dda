/*
 * A single-method listener: implementors receive the LoginRet result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.LoginRet;

public interface LoginCallBack {

	public void onResponse(LoginRet ret);
	
}
