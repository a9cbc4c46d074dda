package com.elmetra.cauth.models;

/**
 * A response envelope without a payload. Its description starts as "", so toString prints
 * "description:" rather than "description:null" when the field is never set.
 */
public class ResponseNJSON{
	public String status;
	public String rs;
	public String description = "";
	
	@Override
	public String toString()
	{
		return "status:"+status+" rs:"+rs+" description:"+description;
	}
}
