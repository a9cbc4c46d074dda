/*
 * Static helpers that read the app's package info and the device build, and check phone numbers by
 * area code. Package lookups catch their exceptions, so callers get an empty string or false
 * instead.
 */
package com.elmetra.cauth.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.regex.Pattern;

public class AppUtils {
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            // versionCode is an int turned into text by concatenation; 12 becomes "12".
            versionCode = pi.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String getOsVersion() {
        String release = Build.VERSION.RELEASE; // android系统版本号
        return release;
    }

    public static boolean isDebuggable(Context ctx, String pkgName) {
        boolean debuggable = false;
        try {
            PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(pkgName, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                // Bit 2 is ApplicationInfo.FLAG_DEBUGGABLE, which is set for builds marked
                // debuggable.
                debuggable = (0 != (packageInfo.applicationInfo.flags & 2));
            }
        } catch (Exception e) {
        }
        return debuggable;
    }

    /**
     * An empty area code or number is invalid. Otherwise the number must be all digits, with a
     * length chosen by area code: 8 for 852 or 853, 10 for 886 and 11 for any other. So ("886",
     * "0912345678") passes and ("852", "0912345678") fails.
     */
    public static boolean isValidPhone(String areatag, String phone) {
        if(StringUtils.isEmpty(areatag)||StringUtils.isEmpty(phone))
            return false;

        Pattern pattern = Pattern.compile("^\\d{11}$");
        if (areatag.equals("852") || areatag.equals("853")) {
            pattern = Pattern.compile("^\\d{8}$");
        } else if (areatag.equals("886")) {
            pattern = Pattern.compile("^\\d{10}$");
        }

        return pattern.matcher(phone).matches();
    }

    /**
     * Brand and model are joined with a space, so "acme" and "X1" give "acme X1". An empty brand
     * becomes "(unknown)", and an empty model leaves the brand alone.
     */
    public static String getDeviceModel() {
        String model = Build.MODEL; // 手机型号
        String brand = Build.BRAND; // 国际品牌
        if (StringUtils.isEmpty(brand))
            brand = "(unknown)";
        if (!StringUtils.isEmpty(model)) {
            return brand + " " + model;
        } else {
            return brand;
        }
    }
}
