package com.elmetra.persistent.api.exception;

/**
 * The server says the content asked for is gone (code 20102).
 */
public class InvalidStateException extends RuntimeException {
    public InvalidStateException(String message) {
        super(message);
    }
}
