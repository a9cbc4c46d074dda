/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the callback of a sign-in or a chat-room join.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
