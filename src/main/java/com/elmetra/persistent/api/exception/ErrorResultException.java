package com.elmetra.persistent.api.exception;

/**
 * The server answered with an error code that has no type of its own.
 */
public class ErrorResultException extends RuntimeException {
    public ErrorResultException(String message) {
        super(message);
    }
}
