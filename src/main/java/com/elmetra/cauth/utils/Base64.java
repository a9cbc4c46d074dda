/*
 * Standard padded Base64 encoder, used here to turn DES output into text. encode walks the input
 * in groups of three bytes. encodeBlock writes four alphabet characters per group and pads with
 * '=' when fewer than three bytes remain.
 */
package com.elmetra.cauth.utils;

import java.nio.charset.Charset;

public class Base64 {
    private static final byte[] alphabet = { (byte) 'A', (byte) 'B', (byte) 'C', (byte) 'D', (byte) 'E', (byte) 'F',
            (byte) 'G', (byte) 'H', (byte) 'I', (byte) 'J', (byte) 'K', (byte) 'L', (byte) 'M', (byte) 'N',
            (byte) 'O', (byte) 'P', (byte) 'Q', (byte) 'R', (byte) 'S', (byte) 'T', (byte) 'U', (byte) 'V',
            (byte) 'W', (byte) 'X', (byte) 'Y', (byte) 'Z', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd',
            (byte) 'e', (byte) 'f', (byte) 'g', (byte) 'h', (byte) 'i', (byte) 'j', (byte) 'k', (byte) 'l',
            (byte) 'm', (byte) 'n', (byte) 'o', (byte) 'p', (byte) 'q', (byte) 'r', (byte) 's', (byte) 't',
            (byte) 'u', (byte) 'v', (byte) 'w', (byte) 'x', (byte) 'y', (byte) 'z', (byte) '0', (byte) '1',
            (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7', (byte) '8', (byte) '9',
            (byte) '+', (byte) '/' };
    private static int[] decodeTable = null;
    static {
        // Maps each alphabet character's ASCII code to its index; every other code maps to -1.
        decodeTable = new int[0x80];
        for (int i = 0; i < decodeTable.length; i++)
            decodeTable[i] = -1;
        for (int i = 0; i < alphabet.length; i++)
            decodeTable[alphabet[i]] = i;
    }

    public static String encode(byte[] in, int iOff, int iLen) {
        // One block of four characters per started group of three bytes: 4 input bytes give
        // ((4+2)/3)*4 = 8 characters, and 0 bytes give an empty string.
        byte[] outLst = new byte[((iLen + 2) / 3) * 4];
        int ip = 0;
        for (int op = 0; op < outLst.length; op += 4) {
            // The remaining length is passed uncapped; encodeBlock reads at most three bytes and
            // treats any count above two as a full group.
            encodeBlock(in, iOff + ip, iLen - ip, outLst, op);
            ip += 3;
        }
        return new String(outLst, Charset.forName("UTF-8"));
    }

    private static void encodeBlock(byte[] src, int iOff, int len, byte[] dst,
                                    int iDst) {
        byte b0 = src[iOff];
        // Bytes are signed, so shifts sign-extend; the masks keep just the six bits wanted. "Man"
        // (77, 97, 110) splits into 19, 22, 5 and 46, which gives "TWFu".
        dst[iDst] = alphabet[(b0 >>> 2) & 0x3f];
        if (len > 2) {
            byte b1 = src[iOff + 1];
            byte b2 = src[iOff + 2];

            dst[iDst + 1] = alphabet[((b0 << 4) & 0x30) + ((b1 >>> 4) & 0xf)];
            dst[iDst + 2] = alphabet[((b1 << 2) & 0x3c) + ((b2 >>> 6) & 0x3)];
            dst[iDst + 3] = alphabet[b2 & 0x3f];
        } else if (len > 1) {
            byte b1 = src[iOff + 1];
            dst[iDst + 1] = alphabet[((b0 << 4) & 0x30) + ((b1 >>> 4) & 0xf)];
            dst[iDst + 2] = alphabet[((b1 << 2) & 0x3c) + 0];
            // Two bytes hold 16 bits, enough for three characters, so one '=' pads the block; a
            // single byte fills two characters and needs two '='.
            dst[iDst + 3] = (byte) '=';
        } else {
            dst[iDst + 1] = alphabet[((b0 << 4) & 0x30) + 0];
            dst[iDst + 2] = (byte) '=';
            dst[iDst + 3] = (byte) '=';
        }
    }

}
