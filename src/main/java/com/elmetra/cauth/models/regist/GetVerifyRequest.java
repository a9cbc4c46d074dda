package com.elmetra.cauth.models.regist;

/**
 * A request holder for a mobile number and an area code. Unlike CheckVerifyRequest, area_code has
 * no default here.
 */
public class GetVerifyRequest {

	public String mobile;
	
	public String area_code;
	
}
