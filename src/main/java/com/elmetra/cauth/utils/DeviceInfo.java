/*
 * Builds the device id and user-agent strings that the clients send as headers on every call, and
 * reads an app source number from manifest meta-data.
 */
package com.elmetra.cauth.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import java.util.UUID;

public class DeviceInfo {
    public static String getDeviceId(Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The telephony device id is preferred; when it is null or empty, a UUID built from hashes
        // is used instead.
        String imei = telephonyManager.getDeviceId();
        if (imei == null || imei.length() == 0) {
            String tmDevice, tmSerial, androidId;
            // Concatenating with "" turns a null value into the text "null", so the hash calls
            // below never see null.
            tmDevice = "" + telephonyManager.getDeviceId();
            tmSerial = "" + telephonyManager.getSimSerialNumber();
            androidId = "" + android.provider.Settings.Secure.getString( context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The Android id hash fills the high 64 bits; the device id and SIM serial hashes are
            // packed into the low 64 bits.
            UUID deviceUuid = new UUID(androidId.hashCode(), ((long)tmDevice.hashCode() << 32) | tmSerial.hashCode());
            imei = deviceUuid.toString();
        }
        try {
            // An id that parses as zero, such as "000", becomes "anonymous". A non-numeric id, or
            // one too large for an int, throws here and is kept as it is.
            if(Integer.parseInt(imei) == 0) {
                imei = "anonymous";
            }
        } catch (Exception e) {

        }

        return "24-"+imei;
    }

    public static String getUserAgent(Context ctx) {
        // The format is the SDK name followed by "(versionName versionCode;android release;brand
        // model)", for example "(1.2 12;android 9;acme X1)".
        String ua_light = "FitappUserSDK(" + AppUtils.getVersionName(ctx) + " "
                + AppUtils.getVersionCode(ctx) + ";android "
                + AppUtils.getOsVersion() + ";" + AppUtils.getDeviceModel()
                + ")";
        return ua_light;
    }

    public static int getAppSource(Context ctx) {
        ApplicationInfo info=null;
        try {
            info = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the integer stored under App_Source_Key in the application's manifest meta-data.
        return info.metaData.getInt("App_Source_Key");
    }
}
