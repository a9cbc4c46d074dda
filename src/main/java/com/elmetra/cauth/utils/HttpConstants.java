package com.elmetra.cauth.utils;

public class HttpConstants {
    public static  String HTTP_CLIENT_KEY = "";
    public static  String HTTP_CLIENT_SECRET = "";

    public static final String HTTP_HOST = "https://union.fitapp.example";
    public static final String HTTP_API_PUBLIC = HTTP_HOST+"/api";

    public static final String CATA_LOG = "fitappSDK_oauth_2.0";
    public static final String SUB_CATA_LOG_QQ = "qqhealth";

    //第三方账号来源
    public static final String AUTH_ACCOUNT_SRC_QQ = "qq2";
    public static final String AUTH_ACCOUNT_SRC_WB = "sina";
    public static final String AUTH_ACCOUNT_SRC_WX = "wx";
}
