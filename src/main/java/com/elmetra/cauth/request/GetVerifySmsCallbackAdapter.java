/*
 * Reports the outcome of the verification SMS send, the last step of getVerify after the bind
 * check passes. A status that lowercases to ok gives the local sent message. An error body with a
 * non-empty description passes that description through. Everything else, including transport
 * failures, non-2xx replies and null bodies, uses the local send-error text.
 */
package com.elmetra.cauth.request;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.GetVeirfyRet;
import com.elmetra.cauth.callback.GetVerifyCallBack;
import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GetVerifySmsCallbackAdapter implements Callback<ResponseJSON<String> > {
  /**
   * Only owner.context is used, to look up the sent and send-error strings.
   */
  final GetVerifyRequester owner;
  final GetVerifyCallBack callback;
  
  GetVerifySmsCallbackAdapter(GetVerifyRequester owner, GetVerifyCallBack callback) {
	  this.owner = owner;
	  this.callback = callback;
  }

  public void onFailure(Call<ResponseJSON<String>> call, Throwable t)
  {
	  GetVeirfyRet ret = new GetVeirfyRet();
	  ret.status = ElmetraAuth.STATUS_ERROR;
	  ret.description = owner.context.getString(R.string.regist_phone_sms_send_error);
	  if ((this.callback != null))
		  this.callback.onResponse(ret);
  }

  public void onResponse(Call<ResponseJSON<String>> call, Response<ResponseJSON<String>> response)
  {
	  GetVeirfyRet ret = new GetVeirfyRet();
	  if (response != null)
	  {
		  if (response.isSuccessful())
		  {
			    ResponseJSON<String> resultJSON = response.body();
			    // Lowercasing lets "OK" count as success, for example. A null body or empty status
			    // goes to the error branch.
			    if ((resultJSON != null) && (!StringUtils.isEmpty(resultJSON.status)) && (resultJSON.status.toLowerCase().equals(ElmetraAuth.STATUS_OK)))
				{
					ret.status = ElmetraAuth.STATUS_OK;
					ret.description = owner.context.getString(R.string.regist_phone_sms_send_success);
				}
				else
				{
					// Unlike the forget-password adapters, an empty server description falls back
					// to the local error text, so this branch never hands the caller an empty
					// message.
					if ((resultJSON != null) && (!StringUtils.isEmpty(resultJSON.description)))
					{
						ret.status = ElmetraAuth.STATUS_ERROR;
						ret.description = resultJSON.description;
					}
					else
					{
						ret.status = ElmetraAuth.STATUS_ERROR;
						ret.description = owner.context.getString(R.string.regist_phone_sms_send_error);
					}
				}
		  }
		  else
		  {
				ret.status = ElmetraAuth.STATUS_ERROR;
				ret.description = owner.context.getString(R.string.regist_phone_sms_send_error);
		  }
	  } else {
		  ret.status = ElmetraAuth.STATUS_ERROR;
		  ret.description = owner.context.getString(R.string.regist_phone_sms_send_error);
	  }
	  // Each branch sets status and description, so a non-null callback receives one complete
	  // result.
	  if ((this.callback != null))
		  this.callback.onResponse(ret);
  }
}
