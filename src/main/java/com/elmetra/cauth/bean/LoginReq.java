package com.elmetra.cauth.bean;

import java.io.Serializable;

/**
 * A serializable request holder carrying an account string and a password string.
 */
public class LoginReq implements Serializable{
	
	public String account;
	
	public String password;
	
}
