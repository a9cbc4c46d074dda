package com.elmetra.cauth.models.userinfo;

import java.io.Serializable;

/**
 * A serializable holder of three string parts, d, m and y, used by the birthday field of
 * UserInfoJSON.
 */
public class BirthdayJSON implements Serializable {
	
	public String d;
	public String m;
	public String y;
	
}
