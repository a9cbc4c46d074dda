/*
 * A request holder carrying only an email string, with no default.
 */
package com.elmetra.cauth.models.forget;

public class ForgetPwdEmailRequest{
	
	public String email;
}
