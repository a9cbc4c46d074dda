/*
 * Stand-in for the Hyphenate call SDK's state listener: the states and errors of a call.
 */
package com.hyphenate.chat;

public interface EMCallStateChangeListener {
    enum CallState { DISCONNECTED }

    enum CallError { }
}
