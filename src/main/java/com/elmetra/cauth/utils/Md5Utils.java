/*
 * Hashes a string with MD5 and returns the digest as lowercase hex.
 */
package com.elmetra.cauth.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    /***
     * MD5加码 生成32位md5码
     */
    public static String md5(String inStr){
        MessageDigest md5 = null;
        try{
            md5 = MessageDigest.getInstance("MD5");
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            return "";
        }
        // getBytes uses the platform's default charset.
        byte[] byteArray = inStr.getBytes();
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++){
            int val = ((int) md5Bytes[i]) & 0xff;
            // Each byte gives two hex digits, and values under 16 get a leading 0, so 0x0a becomes
            // "0a" and a digest always gives 32 characters.
            if (val < 16){
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
