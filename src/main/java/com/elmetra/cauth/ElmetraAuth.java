/*
 * Gives the app one shared entry point. It stores the application context and client credentials
 * passed to init, and hands each auth request to a newly built requester or manager. Login calls
 * pass the stored key and secret to LoginManager; registration, verification-code and
 * password-recovery calls pass only the context. Every public method returns at once, and the
 * outcome reaches the caller later through its callback. init has to run first, because the fields
 * below start null or empty and are read on every call.
 */
package com.elmetra.cauth;

import android.content.Context;

import com.elmetra.cauth.bean.ForgetPwdEmailReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneResetReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneSMSReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneVerifyReq;
import com.elmetra.cauth.bean.GetVerifyReq;
import com.elmetra.cauth.bean.LoginExReq;
import com.elmetra.cauth.bean.LoginReq;
import com.elmetra.cauth.bean.RegistReq;
import com.elmetra.cauth.callback.ForgetPasswordByEmailCallBack;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneResetCallBack;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneSMSCallBack;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneVerifyCallBack;
import com.elmetra.cauth.callback.GetVerifyCallBack;
import com.elmetra.cauth.callback.LoginCallBack;
import com.elmetra.cauth.callback.LoginExCallBack;
import com.elmetra.cauth.callback.RegistCallBack;
import com.elmetra.cauth.request.ForgetPasswordRequester;
import com.elmetra.cauth.request.GetVerifyRequester;
import com.elmetra.cauth.request.LoginManager;
import com.elmetra.cauth.request.RegistManager;

public class ElmetraAuth
{
	/**
	 * Set by init and null until then. It is passed to every requester built below, which use it
	 * to look up localized messages and build their clients.
	 */
	private Context mContext;
	/**
	 * Created lazily by getInstance and kept for the life of the process.
	 */
	private static ElmetraAuth mElmetraAuth = null;
	/**
	 * These three stay empty strings until init replaces them. getKey, getSecret and getSource
	 * return whatever is stored at the moment they are called.
	 */
	private String appClientKey = "";
	private String appClientSecret = "";
	private String regSource = "";

	/**
	 * Adapters lowercase the server status before comparing it with STATUS_OK, so a reply of "OK"
	 * or "Ok" also counts as success.
	 */
	public static final String STATUS_OK = "ok";
	public static final String STATUS_ERROR = "error";

	/**
	 * Private, so the only way to get an instance is getInstance.
	 */
	private ElmetraAuth(){}

	/**
	 * The first call creates the instance, and every later call returns that same object.
	 */
	public static ElmetraAuth getInstance()
	{
		if (mElmetraAuth == null)
		{
			mElmetraAuth = new ElmetraAuth();
		}
		return mElmetraAuth;
	}	
	

	public void init(Context context, String clientKey, String clientSecret, String source)
	{
		// Keeps the application context rather than the one passed in, so an Activity handed to
		// init is not held by this long-lived object.
		mContext = context.getApplicationContext();
		appClientKey = clientKey;
        appClientSecret = clientSecret;
        regSource = source;
	}

	/**
	 * A null request returns without calling back, so the callback never fires in that case.
	 */
	public void login(LoginReq req, LoginCallBack callback)
	{
		if (req != null)
			new LoginManager(mContext, appClientKey, appClientSecret).login(req, callback);
	}

	/**
	 * Null handling matches login. The extended variant goes through LoginManager.loginEx with the
	 * same stored key and secret.
	 */
	public void loginEx(LoginExReq req, LoginExCallBack callback)
	{
		if (req != null)
			new LoginManager(mContext, appClientKey, appClientSecret).loginEx(req, callback);
	}

	/**
	 * Unlike login, passes the request on as given, null included, to RegistManager.verifyPhone.
	 */
	public void regist(RegistReq req, RegistCallBack callback)
	{
		new RegistManager(mContext).verifyPhone(req, callback);
	}
	
	/**
	 * Starts the two-step flow in GetVerifyRequester: first an account-bind check, then an SMS
	 * send only if the phone is not yet bound.
	 */
	public void getVerify(GetVerifyReq req, GetVerifyCallBack callback) {
		new GetVerifyRequester(mContext).getVerify(req, callback);
	}
	
	/**
	 * Each of the four recovery methods builds a fresh ForgetPasswordRequester. That requester
	 * answers a null request with an error result through the callback instead of calling the
	 * server.
	 */
	public void forgetPasswordByEmail(final ForgetPwdEmailReq req, final ForgetPasswordByEmailCallBack callback){
		new ForgetPasswordRequester(mContext).forgetPasswordByEmail(req, callback);
	}
	
	public void forgetPasswordByPhoneSMS(final ForgetPwdPhoneSMSReq req,final ForgetPasswordByPhoneSMSCallBack callback){
		new ForgetPasswordRequester(mContext).forgetPasswordByPhoneSMS(req, callback);
	}
	
	public void forgetPasswordByPhoneVerify(final ForgetPwdPhoneVerifyReq req,final ForgetPasswordByPhoneVerifyCallBack callback){
		new ForgetPasswordRequester(mContext).forgetPasswordByPhoneVerify(req, callback);
	}
	
	public void forgetPasswordByPhoneReset(final ForgetPwdPhoneResetReq req,final ForgetPasswordByPhoneResetCallBack callback){
		new ForgetPasswordRequester(mContext).forgetPasswordByPhoneReset(req, callback);
	}
	
	public String getKey(){
		return appClientKey;
	}
	
	public String getSecret(){
		return appClientSecret;
	}
	
	public String getSource(){
		return regSource;
	}

}
