/*
 * Decides whether the active connection is a WAP one by looking for "wap" in the network's extra
 * info, ignoring case. A missing context, service or active network gives false.
 */
package com.elmetra.cauth.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

public class NetworkUtils {
    public static boolean isWapNetwork(Context context) {
        if(context==null){
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm==null)
            return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null) {
            // 无网络
            return false;
        }

        String extraInfo = info.getExtraInfo();
        // Text shorter than 3 characters cannot contain "wap".
        if (TextUtils.isEmpty(extraInfo) || extraInfo.length() < 3) {
            return false;
        }

        extraInfo = extraInfo.toLowerCase();
        // A match counts only after the first character: "cmwap" finds it at index 2 and returns
        // true, while "wapnet" finds it at index 0 and returns false.
        return extraInfo.indexOf("wap") > 0;
    }
}
