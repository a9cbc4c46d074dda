/*
 * Stand-in for the Hyphenate call manager. There is no call server here: the manager keeps the
 * state of the current call as its state handler (StateChangeHandler) reports it.
 */
package com.hyphenate.chat;

public class EMCallManager {
    EMCallStateChangeListener.CallState callState;
    EMCallStateChangeListener.CallError callError;

    static void dispatchCallStateChanged(EMCallManager manager, EMCallStateChangeListener.CallState state,
                                         EMCallStateChangeListener.CallError error) {
        manager.callState = state;
        manager.callError = error;
    }

    /** A disconnected call is over: no call is current any more. */
    void handleCallStateChange(EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
        if (state == EMCallStateChangeListener.CallState.DISCONNECTED) {
            callState = null;
        }
    }
}
