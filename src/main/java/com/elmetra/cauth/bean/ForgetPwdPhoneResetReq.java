/*
 * A serializable request holder that carries a code, a mobile number and a new password together.
 */
package com.elmetra.cauth.bean;

import java.io.Serializable;

public class ForgetPwdPhoneResetReq implements Serializable{
	
	public String code;
	public String mobile;
	public String password;
	
}
