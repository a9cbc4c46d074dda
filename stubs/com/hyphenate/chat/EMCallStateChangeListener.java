/*
 * Stand-in for the Hyphenate call SDK's state listener: the states and errors of a call.
 */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { CONNECTING, CONNECTED, ACCEPTED, DISCONNECTED }

    enum CallError { ERROR_NONE, ERROR_NORESPONSE, ERROR_BUSY, REJECTED }
}
