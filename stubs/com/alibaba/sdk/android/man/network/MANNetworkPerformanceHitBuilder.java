/*
 * Stand-in for Alibaba Mobile Analytics (MAN): times one network call and builds the record the
 * app hands to its analytics.
 */
package com.alibaba.sdk.android.man.network;

import java.util.LinkedHashMap;
import java.util.Map;

public class MANNetworkPerformanceHitBuilder {
    private final Map<String, String> hit = new LinkedHashMap<>();
    private long start;

    public MANNetworkPerformanceHitBuilder(String url, String method) {
        hit.put("url", url);
        hit.put("method", method);
    }

    public void hitRequestStart() {
        start = System.currentTimeMillis();
    }

    public void hitRequestEndWithLoadBytes(long bytes) {
        hit.put("cost", String.valueOf(System.currentTimeMillis() - start));
        hit.put("bytes", String.valueOf(bytes));
    }

    public void hitRequestEndWithError(MANNetworkErrorInfo error) {
        hit.put("cost", String.valueOf(System.currentTimeMillis() - start));
        hit.put("error", error.code);
        hit.putAll(error.extra);
    }

    public Map<String, String> build() {
        return hit;
    }
}
