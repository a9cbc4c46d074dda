/*
 * Static helpers that hash bytes or strings with MD5 or SHA-1. They return the raw digest or,
 * through HexUtils, its hex string. Every call builds its own MessageDigest, so no digest state is
 * shared between callers.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
	
	/**
	 *  获取MessageDigest实例
	 */
    static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // Turns the checked exception into an unchecked one that carries only its message, so
            // the hash helpers declare no throws clause.
            throw new RuntimeException(e.getMessage());
        }
    }

    /**
     *  获取MD5的MessageDigest实例
     */
    private static MessageDigest getMd5Digest() {
        return getDigest("MD5");
    }

    /**
     * 获取SHA的MessageDigest实例
     */
    private static MessageDigest getSha1Digest() {
        // The standard algorithm name SHA resolves to SHA-1.
        return getDigest("SHA");
    }

    /**
     *  用MD5算法摘要字节数组，返回二进制表示
     */
    public static byte[] md5(byte[] data) {
        return getMd5Digest().digest(data);
    }
    
    /**
     *  用MD5算法摘要字符串，返回二进制表示
     */
    public static byte[] md5Bytes(String data) {
    	// getBytes uses the platform's default charset, so for non-ASCII text the digest depends
    	// on that charset.
    	return md5(data.getBytes());
    }
    
    /**
     * 用MD5算法摘要字符串,返回十六进制表示字符串
     */
    public static String md5Hex(String data) {
    	byte[] bs = md5Bytes(data);
        return new String(HexUtils.encode(bs)); 

    }
    
    /**
     * 用SHA算法摘要字节数组,返回二进制表示
     */
    public static byte[] sha1(byte[] data) {
        return getSha1Digest().digest(data);
    }

    /**
     *  用SHA算法摘要字符串，返回二进制表示
     */
    public static byte[] sha1Bytes(String data) {
        return sha1(data.getBytes());
    }
     
    /** 
     *  用SHA算法摘要字符串,返回十六进制表示字符串 
     */
    public static String sha1Hex(String data) {
        byte[] bs = sha1Bytes(data);
        return new String(HexUtils.encode(bs));
    }
    
    
}
