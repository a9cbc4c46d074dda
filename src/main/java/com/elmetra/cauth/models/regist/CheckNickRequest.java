package com.elmetra.cauth.models.regist;

/**
 * A request holder carrying a single keyword string.
 */
public class CheckNickRequest {	

	public String keyword;  // 昵称
	
}
