/*
 * A serializable request holder carrying a phone string and its area code, with no defaults for
 * either.
 */
package com.elmetra.cauth.bean;

import java.io.Serializable;

public class GetVerifyReq implements Serializable {
	
	public String phoneStr;
	
	public String areaCode;
	
}
