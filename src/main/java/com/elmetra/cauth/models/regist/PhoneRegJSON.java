package com.elmetra.cauth.models.regist;

import java.io.Serializable;

/**
 * A serializable result holding a nick, an id string and an int code that starts at 0.
 */
public class PhoneRegJSON implements Serializable{
	
	public String nick;
	
	public int code;
	
	public String id;

}
