/*
 * A serializable request holder carrying only a mobile number string.
 */
package com.elmetra.cauth.bean;

import java.io.Serializable;

public class ForgetPwdPhoneSMSReq implements Serializable {
	
	public String mobile;
	
}
