package com.elmetra.persistent.api.exception;

/**
 * A verification code was asked for again too soon.
 */
public class AcquireCodeTimeLimitException extends RuntimeException {
    public AcquireCodeTimeLimitException(String message) {
        super(message);
    }
}
