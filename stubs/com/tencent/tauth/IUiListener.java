/*
 * Stand-in for Tencent's QQ Connect SDK, which no registry serves: the result listener.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
