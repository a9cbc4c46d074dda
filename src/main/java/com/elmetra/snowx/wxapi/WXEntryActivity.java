/*
 * Receives WeChat SDK callbacks. onCreate and onNewIntent hand the incoming intent to the IWXAPI
 * instance, which calls back onReq or onResp on this activity. onResp reports the outcome to the
 * WeChatLoginManager singleton along with the current intent, then closes the activity.
 */
package com.elmetra.snowx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.Logger;
import unnamed.WeChatLoginManager;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler
{

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Logger.warnExecute();
		
		wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Replacing the stored intent makes the getIntent calls in onResp pass this newer intent
		// to the login manager instead of the one the activity was first started with.
		setIntent(intent);
		if(wxApi != null)
		{
			wxApi.handleIntent(intent, this);
		}
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq baseReq)
	{
		Logger.warnExecute();
    }

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp baseResp) 
	{
		// Only auth responses carry a real error code and code; every other response type is
		// reported as -2 with a fixed message in place of the code.
		if (baseResp instanceof SendAuth.Resp)
		{
			Logger.warnExecute();
			SendAuth.Resp reqsp = (SendAuth.Resp) baseResp;
			Logger.warn("reqsp.errCode is " + reqsp.errCode);
			Logger.warn("reqsp.code is " + reqsp.code);
			WeChatLoginManager.getInstance().onResponse2(reqsp.errCode, reqsp.code, getIntent());
		}
		else
		{
			WeChatLoginManager.getInstance().onResponse2(-2, "取消授权", getIntent());
		}
		Logger.warnExecute();
		// Both branches reach this point, so the activity closes after any response.
		finish();
    } 
}
