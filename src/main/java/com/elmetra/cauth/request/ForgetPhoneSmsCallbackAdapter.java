/*
 * Maps the reply to the recovery SMS request into a ForgetPwdPhoneSMSRet for the caller's
 * callback. A failed call, a non-2xx reply or a missing body yields the generic failure text. A
 * status that lowercases to ok yields the success text. An error body hands its description on
 * unchanged. This is the first phone step; the caller then sends the received code through
 * forgetPasswordByPhoneVerify.
 */
package com.elmetra.cauth.request;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.ForgetPwdPhoneSMSRet;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneSMSCallBack;
import com.elmetra.cauth.models.ResponseNJSON;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgetPhoneSmsCallbackAdapter implements Callback<ResponseNJSON> {
  /**
   * Used only to reach owner.context for string lookup.
   */
  final ForgetPasswordRequester owner;
  final ForgetPasswordByPhoneSMSCallBack callback;
  
  ForgetPhoneSmsCallbackAdapter(ForgetPasswordRequester owner, ForgetPasswordByPhoneSMSCallBack callback) {
	  this.owner = owner;
	  this.callback = callback;
  }

  public void onFailure(Call<ResponseNJSON> call, Throwable t)
  {
	  ForgetPwdPhoneSMSRet ret = new ForgetPwdPhoneSMSRet();
	  ret.status = ElmetraAuth.STATUS_ERROR;
	  ret.description = owner.context.getString(R.string.common_request_failed);

	  if ((this.callback != null))
		  this.callback.onResponse(ret);
  }

  public void onResponse(Call<ResponseNJSON> call, Response<ResponseNJSON> response)
  {
	  ForgetPwdPhoneSMSRet ret = new ForgetPwdPhoneSMSRet();
	  if (response != null)
	  {
		  if (response.isSuccessful())
		  {
			    ResponseNJSON resultJSON = response.body();
				// Lowercasing lets a status of "OK" count as success. A null body or empty status
				// is treated as an error.
				if ((resultJSON != null) && (!StringUtils.isEmpty(resultJSON.status)) && (resultJSON.status.toLowerCase().equals(ElmetraAuth.STATUS_OK)))
				{
					ret.status = ElmetraAuth.STATUS_OK;
					ret.description = owner.context.getString(R.string.common_request_success);
				}
				else
				{
					ret.status = ElmetraAuth.STATUS_ERROR;
					// A null description from the server is still passed through; only a null body
					// falls back to the local failure text.
					if (resultJSON != null)
						ret.description = resultJSON.description;
					else
						ret.description = owner.context.getString(R.string.common_request_failed);
				}
		  }
		  else
		  {
			  ret.status = ElmetraAuth.STATUS_ERROR;
			  ret.description = owner.context.getString(R.string.common_request_failed);
		  }
	  } else {
		  ret.status = ElmetraAuth.STATUS_ERROR;
		  ret.description = owner.context.getString(R.string.common_request_failed);
	  }
	  // A null callback means the result is built and then dropped.
	  if ((this.callback != null))
		  this.callback.onResponse(ret);
  }
}
