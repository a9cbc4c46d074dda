/*
 * Handles the server reply to the account-bind check that GetVerifyRequester.getVerify sends, and
 * decides whether the verification SMS may be requested. If the server reports ok and the phone is
 * not bound, it copies the phone and area code into a GetVerifyRequest and hands off to
 * owner.sendVerifyRequest. From then on, GetVerifySmsCallbackAdapter produces the caller's result.
 * A bound phone, a failed call, a non-2xx reply or a bad body each becomes an error result with a
 * localized message, sent straight to the caller's callback.
 */
package com.elmetra.cauth.request;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.snowx.R;
import com.elmetra.cauth.bean.GetVeirfyRet;
import com.elmetra.cauth.bean.GetVerifyReq;
import com.elmetra.cauth.callback.GetVerifyCallBack;
import com.elmetra.cauth.models.ResponseJSON;
import com.elmetra.cauth.models.regist.AccountBindCheckJSON;
import com.elmetra.cauth.models.regist.GetVerifyRequest;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AccountBindCheckCallbackAdapter implements Callback<ResponseJSON<AccountBindCheckJSON>> {
  /**
   * Keeps the caller's request so the phone and area code can be copied into the SMS request once
   * the check passes.
   */
  final GetVerifyReq verifyReq;
  final GetVerifyRequester owner;
  final GetVerifyCallBack callback;
  
  AccountBindCheckCallbackAdapter(GetVerifyRequester owner, GetVerifyReq verifyReq, GetVerifyCallBack callback) {
	  this.owner = owner;
	  this.verifyReq = verifyReq;
	  this.callback = callback;
  }

  public void onFailure(Call<ResponseJSON<AccountBindCheckJSON>> call, Throwable t)
  {
	  // A transport or conversion failure maps to the generic bind-check failure text, the same as
	  // a bad reply.
	  GetVeirfyRet ret = new GetVeirfyRet();
	  ret.status = ElmetraAuth.STATUS_ERROR;
	  ret.description = owner.context.getString(R.string.regist_checkbind_fail);
	  if ((this.callback != null))
		  this.callback.onResponse(ret);
  }

  public void onResponse(Call<ResponseJSON<AccountBindCheckJSON>> call, Response<ResponseJSON<AccountBindCheckJSON>> response)
  {
	  GetVeirfyRet ret = new GetVeirfyRet();
	  if (response != null)
	  {
		  if (response.isSuccessful())
		  {
		  	  ResponseJSON<AccountBindCheckJSON> checkBindJson = response.body();
		  	  // The status is compared after lowercasing, so "OK" passes. A null body or an empty
		  	  // status falls to the else branch and reports a bind-check failure.
		  	  if ((checkBindJson != null) && (!StringUtils.isEmpty(checkBindJson.status)) && (checkBindJson.status.toLowerCase().equals(ElmetraAuth.STATUS_OK)))
		  	  {
		  		  // A missing data block counts as not bound, so in that case the SMS is still
		  		  // requested.
		  		  if ((checkBindJson.data != null) && (checkBindJson.data.has_bind))
		          {
		  			  ret.status = ElmetraAuth.STATUS_ERROR;
		  			  ret.description = owner.context.getString(R.string.regist_checkbind_phone_conflict_content);
		          }
		  		  else
		  		  {
		  			  // ret is marked ok only so the check at the end skips the callback. This
		  			  // adapter does not report success itself.
		  			  ret.status = ElmetraAuth.STATUS_OK;
		  			  GetVerifyRequest getVerifyRequest = new GetVerifyRequest();
			  			  getVerifyRequest.mobile = verifyReq.phoneStr;
			  			  getVerifyRequest.area_code = verifyReq.areaCode;
			  			  owner.sendVerifyRequest(getVerifyRequest, callback);
		  		  }
		  	  }
		  	  else
				{
					ret.status = ElmetraAuth.STATUS_ERROR;
					ret.description = owner.context.getString(R.string.regist_checkbind_fail);
				}
		  }
		  else
			{
				ret.status = ElmetraAuth.STATUS_ERROR;
				ret.description = owner.context.getString(R.string.regist_checkbind_fail);
			}
	  } else {
		  ret.status = ElmetraAuth.STATUS_ERROR;
		  ret.description = owner.context.getString(R.string.regist_checkbind_fail);
	  }
	  // Only errors are reported here; on success the SMS request reports the result.
	  if ((this.callback != null) && (ret != null) && (ret.status != null))
	  {
			// Compares against the literal "error", which equals ElmetraAuth.STATUS_ERROR, so
			// every error branch above reaches the callback.
			if (ret.status.equals("error"))
				this.callback.onResponse(ret);
	  }
  }
}
