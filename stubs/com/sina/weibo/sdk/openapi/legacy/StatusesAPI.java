/*
 * Stand-in for the old Sina Weibo SDK's status API. Weibo's servers can't be reached here, so a
 * post is answered with an error.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class StatusesAPI {
    private final Oauth2AccessToken token;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.token = token;
    }

    public void upload(String status, Bitmap image, String lat, String lng, RequestListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onWeiboException(new WeiboException("Weibo token is not valid"));
        } else {
            listener.onWeiboException(new WeiboException("Weibo can't be reached"));
        }
    }
}
