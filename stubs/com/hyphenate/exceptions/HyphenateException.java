/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: a refused IM call.
 */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
