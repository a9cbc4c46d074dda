package com.elmetra.cauth.models.login;

/**
 * Every field starts null; which fields get set depends on grant_type.
 */
public class AuthorizationRequest {

	public String grant_type;//或refresh_token
	public String email;//当grant_type为password时，输入用户名，或refresh_token
	public String password;//输入用户密码 或不传
	public String scope;//授权范围 传rw，w或r
	public String client_id;//注册时所得的client_id

}
