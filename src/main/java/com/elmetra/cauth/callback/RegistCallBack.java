/*
 * A single-method listener: implementors receive the RegistRet result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.RegistRet;

public interface RegistCallBack {

	public void onResponse(RegistRet ret);
	
}
