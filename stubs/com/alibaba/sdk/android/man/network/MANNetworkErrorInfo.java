/*
 * Stand-in for Alibaba Mobile Analytics (MAN), which no registry serves: the error of a network
 * call, with extra details.
 */
package com.alibaba.sdk.android.man.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class MANNetworkErrorInfo {
    final String code;
    final Map<String, String> extra = new LinkedHashMap<>();

    MANNetworkErrorInfo(String code) {
        this.code = code;
    }

    public MANNetworkErrorInfo withExtraInfo(String key, String value) {
        extra.put(key, value);
        return this;
    }
}
