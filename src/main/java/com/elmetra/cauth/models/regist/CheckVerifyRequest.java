package com.elmetra.cauth.models.regist;

/**
 * A request holder whose area_code starts as "86", so a caller that omits it still sends that
 * value.
 */
public class CheckVerifyRequest {
	
	public String code;
	
	public String mobile;//发送验证码时的电话号码		
	
	public String area_code = "86";//默认
	
}
