package com.elmetra.persistent.api.exception;

/**
 * The server says the account is not valid (code 10102).
 */
public class AccountException extends RuntimeException {
    public AccountException(String message) {
        super(message);
    }
}
