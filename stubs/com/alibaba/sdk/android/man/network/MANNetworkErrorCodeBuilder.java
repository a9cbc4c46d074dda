/*
 * Stand-in for Alibaba Mobile Analytics (MAN): the kinds of network error it files.
 */
package com.alibaba.sdk.android.man.network;

public class MANNetworkErrorCodeBuilder {
    public static MANNetworkErrorInfo buildIOException() {
        return new MANNetworkErrorInfo("io");
    }

    public static MANNetworkErrorInfo buildHttpCodeClientError4XX() {
        return new MANNetworkErrorInfo("4xx");
    }

    public static MANNetworkErrorInfo buildHttpCodeServerError5XX() {
        return new MANNetworkErrorInfo("5xx");
    }
}
