package com.elmetra.cauth.models.regist;

/**
 * A holder for a single boolean rs; unlike the string rs in ResponseJSON, it defaults to false.
 */
public class RegistJSON {
	
	public boolean rs;
	
}
