/*
 * A serializable request holder carrying a single public email string.
 */
package com.elmetra.cauth.bean;

import java.io.Serializable;

public class ForgetPwdEmailReq implements Serializable{
	
	public String email;
	
}
