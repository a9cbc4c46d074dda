/*
 * A request holder carrying only a mobile number string.
 */
package com.elmetra.cauth.models.forget;

public class ForgetPwdPhoneSMSRequest {
	
	public String mobile;
	
}
