/*
 * A serializable result holder with a description and a status that is "error" unless it is
 * overwritten.
 */
package com.elmetra.cauth.bean;

import java.io.Serializable;

public class ForgetPwdPhoneVerifyRet implements Serializable{
	
	public String description;
	
	public String status = "error";
	
}
