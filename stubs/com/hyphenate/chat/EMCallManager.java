/*
 * Stand-in for the Hyphenate call manager. There is no call server here and no call is ever
 * placed, so the state its state handler (StateChangeHandler) reports is taken and goes no further.
 */
package com.hyphenate.chat;

public class EMCallManager {

    static void dispatchCallStateChanged(EMCallManager manager, EMCallStateChangeListener.CallState state,
                                         EMCallStateChangeListener.CallError error) {
    }

    void handleCallStateChange(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
    }
}
