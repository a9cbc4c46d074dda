/*
 * A request holder pairing a mobile number with a code, both starting as null.
 */
package com.elmetra.cauth.models.forget;

public class ForgetPwdPhoneVerifyRequest{
	
	public String mobile;
	public String code;
	
}
