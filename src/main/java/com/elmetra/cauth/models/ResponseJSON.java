package com.elmetra.cauth.models;

/**
 * A generic response envelope: a status, an rs code and a description, plus a payload of type T.
 */
public class ResponseJSON <T> {
	public String status;// ok有效，error无效
	public String rs;//1失败，0成功
	public String description;
	public T data;
	
	@Override
	public String toString()
	{
		// Leaves out data, so logging never depends on how T prints itself.
		return "status:"+status+" rs:"+rs+" description:"+description;
	}
}
