package com.elmetra.cauth.bean;

import java.io.Serializable;

/**
 * A serializable result holder for an access token, whose status stays "error" unless it is
 * overwritten.
 */
public class LoginRet implements Serializable{
	
	public String description;
	
	public String accessToken;
	
	public String status = "error";
	
}
