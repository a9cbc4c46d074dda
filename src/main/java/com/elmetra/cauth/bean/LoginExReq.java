package com.elmetra.cauth.bean;

/**
 * A request holder whose strings all start empty rather than null, so unset fields stay non-null.
 * The exceptions are gender, which defaults to "0", and expire_in, which starts at zero.
 */
public class LoginExReq {
		
	public String token = "";
	
	public String secret = "";
	
	public String external_user_id = "";
	
	public String source = "";
	
	public String catalog = "";
	
	public long expire_in = 0;
	
	public String sub_catalog = "";
	
	public String refresh_token = "";
	
	public String nickname = "";
	
	public String gender = "0";
	
	public String portrait = "";
	
	public String device_id = "";
}
