package com.elmetra.persistent.api.exception;

/**
 * The server says the signed-in user's state is no longer valid (code 10101).
 */
public class UserStateException extends RuntimeException {
    public UserStateException(String message) {
        super(message);
    }
}
