/*
 * Stand-in for the Xiaomi push SDK's client. The push service can't be reached here, so
 * registering and subscribing only log what was asked.
 */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.util.Log;

public class MiPushClient {
    private static final String TAG = "MiPushClient";

    public static void registerPush(Context context, String appId, String appKey) {
        Log.i(TAG, "registerPush " + appId);
    }

    public static void subscribe(Context context, String topic, String category) {
        Log.i(TAG, "subscribe " + topic);
    }

    public static void clearNotification(Context context) {
        Log.i(TAG, "clearNotification");
    }
}
