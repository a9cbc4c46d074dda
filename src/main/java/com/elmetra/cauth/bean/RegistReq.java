package com.elmetra.cauth.bean;

import java.io.Serializable;

/**
 * A serializable request holder for registration details, in which areaCode starts as "86" and
 * every other field starts as null.
 */
public class RegistReq implements Serializable{
	
	public String password;
	
	public String phone;
	
	public String nick;
	
	public String portrait;
	
	public String verifyCode;
	
	public String areaCode = "86";
}
