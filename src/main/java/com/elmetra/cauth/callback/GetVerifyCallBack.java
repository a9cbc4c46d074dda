/*
 * A single-method listener: implementors receive the GetVeirfyRet result bean through onResponse.
 */
package com.elmetra.cauth.callback;

import com.elmetra.cauth.bean.GetVeirfyRet;

public interface GetVerifyCallBack {

	public void onResponse(GetVeirfyRet ret);
	
}
