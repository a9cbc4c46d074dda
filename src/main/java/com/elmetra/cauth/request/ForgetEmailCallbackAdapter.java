/*
 * Turns the Retrofit reply to a forget-password-by-email request into a ForgetPwdEmailRet for the
 * caller's callback. A transport failure, a non-2xx reply or a null body gets the generic failure
 * text. A body whose status lowercases to ok gets the success text. Any other body passes the
 * server's own description through unchanged.
 */
package com.elmetra.cauth.request;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.ForgetPwdEmailRet;
import com.elmetra.cauth.callback.ForgetPasswordByEmailCallBack;
import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgetEmailCallbackAdapter implements Callback<ResponseJSON<String> > {
  /**
   * Used only for owner.context, to look up the localized messages.
   */
  final ForgetPasswordRequester owner;
  final ForgetPasswordByEmailCallBack callback;
  
  ForgetEmailCallbackAdapter(ForgetPasswordRequester owner, ForgetPasswordByEmailCallBack callback) {
	  this.owner = owner;
	  this.callback = callback;
  }

  public void onFailure(Call<ResponseJSON<String>> call, Throwable t)
  {
	  ForgetPwdEmailRet ret = new ForgetPwdEmailRet();
	  ret.status = ElmetraAuth.STATUS_ERROR;
	  ret.description = owner.context.getString(R.string.common_request_failed);

	  if ((this.callback != null))
		  this.callback.onResponse(ret);
  }

  public void onResponse(Call<ResponseJSON<String>> call, Response<ResponseJSON<String>> response)
  {
	  ForgetPwdEmailRet ret = new ForgetPwdEmailRet();
	  if (response != null)
	  {
		  if (response.isSuccessful())
		  {
				ResponseJSON<String> resultJSON = response.body();
				// The body type is ResponseJSON<String>, but only status and description are read
				// here. Any data the body holds is not passed to the caller.
				if ((resultJSON != null) && (!StringUtils.isEmpty(resultJSON.status)) && (resultJSON.status.toLowerCase().equals(ElmetraAuth.STATUS_OK)))
				{
					ret.status = ElmetraAuth.STATUS_OK;
					ret.description = owner.context.getString(R.string.common_request_success);
				}
				else
				{
					ret.status = ElmetraAuth.STATUS_ERROR;
					// The server description may itself be null or empty and is passed on as is.
					// The SMS send adapter, by contrast, falls back to a local message.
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
	  }
		else
		{
			ret.status = ElmetraAuth.STATUS_ERROR;
			ret.description = owner.context.getString(R.string.common_request_failed);
		}
	  // Every branch above sets both status and description, so a non-null callback receives
	  // exactly one filled result per reply.
	  if (this.callback != null) {
		  this.callback.onResponse(ret);
	  }
  }
}
