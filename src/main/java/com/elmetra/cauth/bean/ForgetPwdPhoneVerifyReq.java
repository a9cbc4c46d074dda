/*
 * A serializable request holder pairing a mobile number with a code.
 */
package com.elmetra.cauth.bean;

import java.io.Serializable;

public class ForgetPwdPhoneVerifyReq implements Serializable{
	
	public String mobile;
	public String code;
	
}
