/*
 * Builds request bodies for two login flows, an external-token login and an email/password login.
 * It sends each one asynchronously through the IAuthorization service from AuthClient. Each reply
 * goes to a package-local callback object that converts it and reports to the caller. The context
 * is package-visible so those callbacks can load error strings from it. The clientId is copied
 * into each request. Neither method waits for the network; results arrive later through enqueue.
 */
package com.elmetra.cauth.request;

import android.content.Context;

import com.elmetra.cauth.bean.LoginExReq;
import com.elmetra.cauth.bean.LoginReq;
import com.elmetra.cauth.callback.LoginCallBack;
import com.elmetra.cauth.callback.LoginExCallBack;
import com.elmetra.cauth.models.login.AuthorizationExRequest;
import com.elmetra.cauth.models.login.AuthorizationJSON;
import com.elmetra.cauth.models.login.AuthorizationRequest;
import com.elmetra.cauth.rest.AuthClient;
import com.elmetra.cauth.rest.IAuthorization;
import com.elmetra.cauth.utils.StringUtils;

import retrofit2.Call;

public class LoginManager {

    private String clientId = "";
    private String clientSecret = "";
    /**
     * Package-private so that LoginExResponseCallback and LoginResponseCallback can read string
     * resources through it.
     */
    Context context;

    public LoginManager(Context context,String clientId,String clientSecret){
        this.context = context;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
    }

    public void loginEx(LoginExReq loginReq,LoginExCallBack callBack){

        // A null request returns without any network call and without invoking the callback.
        if (loginReq == null){
            return;
        }
        IAuthorization client = AuthClient.getInstance(context).createService(IAuthorization.class);

        AuthorizationExRequest request = new AuthorizationExRequest();
        request.token = loginReq.token;
        request.external_user_id = loginReq.external_user_id;
        // The number is turned into its decimal text, for example 3600 becomes "3600".
        request.expire_in = ""+loginReq.expire_in;
        request.client_id = clientId;
        request.source = loginReq.source;
        // sub_catalog is set only when non-empty; otherwise the request keeps its default value.
        if (!StringUtils.isEmpty(loginReq.sub_catalog)) {
            request.sub_catalog = loginReq.sub_catalog;
        }
        request.catalog = "elmetraSDK_oauth_2.0";
        request.secret = loginReq.secret;
        request.nick = loginReq.nickname;
        request.portrait = loginReq.portrait;
        request.gender = loginReq.gender;
        request.device_token = loginReq.secret;

        Call<AuthorizationJSON> edit = client.AuthorizationExHttp(request);
        // enqueue returns at once, and LoginExResponseCallback later reports the outcome to
        // callBack.
        edit.enqueue( new LoginExResponseCallback(this, callBack));
    }

    /**
     * Unlike loginEx, this method has no null guard, so loginReq must be non-null because its
     * fields are read directly.
     */
    public void login(LoginReq loginReq, LoginCallBack callback){

        IAuthorization client = AuthClient.getInstance(context).createService(IAuthorization.class);

        final AuthorizationRequest request = new AuthorizationRequest();
        request.email = loginReq.account;
        request.password = loginReq.password;
        // Uses the password grant with the fixed scope "user", and the email field carries the
        // account name.
        request.grant_type = "password";
        request.client_id = clientId;
        request.scope = "user";

        Call<AuthorizationJSON> edit = client.AuthorizationHttp(request);

        // The reply is handled by LoginResponseCallback, which invokes callback at most once.
        edit.enqueue( new LoginResponseCallback(this,callback));

    }


}
