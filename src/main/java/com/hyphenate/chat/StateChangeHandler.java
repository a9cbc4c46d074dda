/*
 * Runs call state changes on the thread of the given looper by handing each message's state and
 * error first to EMCallManager.dispatchCallStateChanged and then to the manager's
 * handleCallStateChange.
 */
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.hyphenate.util.EMLog;

import unnamed.CallStateEvent;

class StateChangeHandler extends Handler {
    final EMCallManager callManager;

    StateChangeHandler(EMCallManager manager, Looper looper) {
        super(looper);
        callManager = manager;
    }

    @Override
    public void handleMessage(Message message) {
        // message.obj must be a CallStateEvent whose state and error hold CallState and CallError
        // values; any other object makes these casts throw ClassCastException.
        CallStateEvent callStateEvent = (CallStateEvent) message.obj;
        EMCallStateChangeListener.CallState callState = (EMCallStateChangeListener.CallState) callStateEvent.state;
        EMCallStateChangeListener.CallError callError = (EMCallStateChangeListener.CallError) callStateEvent.error;

        EMLog.d("EMCallManager", "stateChangeHandler handleMessage BEGIN ---- state:" + callState);
        // Dispatch happens before the manager's own handling, one message at a time on the looper
        // thread.
        EMCallManager.dispatchCallStateChanged(callManager, callState, callError);
        callManager.handleCallStateChange(callState, callError);
        EMLog.d("EMCallManager", "stateChangeHandler handleMessage  END  ----");
    }
}
