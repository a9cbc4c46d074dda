package com.elmetra.cauth.models.regist;

/**
 * A request holder whose source starts as the constant "addressbook", so callers normally set only
 * external_id.
 */
public class AccountBindCheckRequest {
	
	private static final String SOURCE_PHONE = "addressbook";
	
	public String external_id;//id相同，同一个源：手机导入，新浪，人人
	
	public String source = SOURCE_PHONE;//其中为addressbook代表着手机导入

}
