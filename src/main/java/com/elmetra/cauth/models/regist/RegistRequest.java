package com.elmetra.cauth.models.regist;

/**
 * A registration request holder. Only mobileverified has a default; password, nick, area_code,
 * ref, source and email all start as null.
 */
public class RegistRequest {

	public String password;

	public int mobileverified = 1;//默认为1

	public String verifyCode;//验证码

	public String nick;//昵称

	public String portrait;//头像

	public String area_code;
	
	public String ref;
	public String source;
    public String email;
}
