/*
 * Tracks connectivity for registered listeners. Building a receiver and each broadcast it receives
 * compute a type of -1, 0 or 1. That type goes to every listener in the shared static map, but
 * only when it differs from the last type that listener was told. The two static checks query the
 * active network directly and keep no state.
 */
package com.elmetra.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseApplication2;
import unnamed.Logger;

public class SnowNetworkReceiver extends BroadcastReceiver {
    // 值为最近一次通知给该监听者的网络类型，-2 表示尚未通知
    static HashMap<NetworkListener, Integer> listeners = new HashMap<NetworkListener, Integer>();

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication2.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity != null && connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().isAvailable();
    }

    public static boolean isWifiConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication2.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivity != null && connectivity.getActiveNetworkInfo() != null && connectivity.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI;
    }

    public interface NetworkListener {
        // 网络类型：-1 无网络，0 非wifi，1 wifi
        void onNetworkChanged(int newNetworkType);
    }

    /**
     * Listeners added before construction learn the current type right away.
     */
    public SnowNetworkReceiver() {
        updateNetworkState();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        updateNetworkState();
    }

    protected void updateNetworkState() {
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication2.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            dispatchNetworkType(-1);
        } else {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // No active network gives -1, Wi-Fi gives 1, and any other type gives 0.
            int networkType = info != null ? (info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0) : -1;
            dispatchNetworkType(networkType);
        }
    }

    public void dispatchNetworkType(int networkType) {
        Logger.w(networkType);

        for (Map.Entry<NetworkListener, Integer> entry : listeners.entrySet()) {
            // The stored Integer is unboxed, so values are compared; example: a new listener
            // holding -2 is called with 1, then with 0, and not again for a second 0.
            if (entry.getValue() != networkType) {
                entry.getKey().onNetworkChanged(networkType);
                entry.setValue(networkType);
            }
        }
    }

    public static void addListener(NetworkListener listener) {
        // Adding a listener again resets it to -2, so the next dispatch calls it whatever the
        // type.
        listeners.put(listener, -2);
    }

    public static void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }
}
