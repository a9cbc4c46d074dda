package com.elmetra.cauth.models.login;

import java.io.Serializable;

/**
 * A serializable token response holding access and refresh tokens, a type, a scope and an expiry.
 * Expiry and timestamp are kept as strings, error_code starts at 0, and new_created starts false.
 */
public class AuthorizationJSON implements Serializable {
	public String status;//ok有效，error无效
	public String description;
	public int error_code;
	public String access_token;
    public String refresh_token;
    public String token_type;
    public String expire_in;
    public String scope;
    public String timestamp;
    public boolean new_created = false;
}
