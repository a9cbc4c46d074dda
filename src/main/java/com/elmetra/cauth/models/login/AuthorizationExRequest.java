package com.elmetra.cauth.models.login;

public class AuthorizationExRequest {

	public String token;//外部授权access_token
	public String secret;//注册时所得的client_id生成的secret
	public String external_user_id;//外部唯一识别id，每个类型唯一
	public String portrait;//头像
	public String nick;
	public String gender;
	public String source;//类型
	public String catalog;//授权时的源授权 xinlang, wxlogin, renren, tencent
	public String device_token;//设备标识，手机端APP必须
	/**
	 * expire_in is a String here but a long in LoginExReq, so copying between the two needs a
	 * conversion.
	 */
	public String expire_in;//授权时间
	public String sub_catalog;//子源授权 代表着 weibo nick
	public String client_id;

}
