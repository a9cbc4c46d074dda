/*
 * Wraps Android's TextUtils.isEmpty, which is true for null or zero-length text.
 */
package com.elmetra.cauth.utils;

import android.text.TextUtils;

public class StringUtils {
    public static boolean isEmpty(String input){
        return  TextUtils.isEmpty(input);
    }
}
