/*
 * A request holder with code, mobile and password fields, all starting as null.
 */
package com.elmetra.cauth.models.forget;

public class ForgetPwdPhoneResetRequest{
	
	public String code;
	public String mobile;
	public String password;
	
}
