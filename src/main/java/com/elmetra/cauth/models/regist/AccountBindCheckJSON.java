package com.elmetra.cauth.models.regist;

import java.io.Serializable;

/**
 * A serializable binding-check result: a has_bind flag, the bound user's nick, portrait and
 * gender, and the external access token, secret, expiry and refresh values. Every field is a
 * string except has_bind.
 */
public class AccountBindCheckJSON implements Serializable {
	/**
	 * Defaults to false, so a response that omits it reads as not bound.
	 */
	public boolean has_bind;//是否有绑定
	public String external_id;//id相同，同一个源：手机导入，新浪，人人
	public String bind_user_id;
	public String bind_user_nick;//昵称
	public String bind_user_portrait;//头像
	public String bind_user_gender;// 性别
	public String external_access_token;//外部token
    public String external_access_secret;//外部token密钥
    /**
     * Held as a string, so any numeric use needs parsing first.
     */
    public String external_access_expire_in;
    public String external_access_refresh;
}
