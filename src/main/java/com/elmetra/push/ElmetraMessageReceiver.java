/*
 * Receives Xiaomi push SDK callbacks and forwards them to the shared PushClientHolder. The three
 * message callbacks turn the message into a Bundle and pass it to handleMessage on the calling
 * thread. A command result is unpacked into a command name and up to two arguments, then matched
 * on a background executor. Each known command whose result code is zero is reported to
 * handleError with its own fixed integer code. onReceiveRegisterResult takes the same route for
 * "register", but runs synchronously.
 */
package com.elmetra.push;

import android.content.Context;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.List;

import unnamed.Logger;
import unnamed.ExecutorHolder;
import unnamed.PushClientHolder;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class ElmetraMessageReceiver extends PushMessageReceiver {
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        Logger.verbose("onReceivePassThroughMessage is called. " + miPushMessage.toString());

        // Same forwarding as the clicked and arrived callbacks below; the kind of callback is not
        // added to the bundle.
        PushClientHolder.getInstance().handleMessage(miPushMessage.toBundle());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        Logger.verbose("onNotificationMessageClicked is called. " + miPushMessage.toString());

        PushClientHolder.getInstance().handleMessage(miPushMessage.toBundle());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miPushMessage) {
        Logger.verbose("onNotificationMessageArrived is called. " + miPushMessage.toString());

        PushClientHolder.getInstance().handleMessage(miPushMessage.toBundle());
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.verbose("onCommandResult is called. " + miPushCommandMessage.toString());

        final String command = miPushCommandMessage.getCommand();
        final List<String> arguments = miPushCommandMessage.getCommandArguments();
        // A missing or short argument list yields null instead of throwing; for example, a
        // one-element list sets cmdArg1 and leaves cmdArg2 null.
        final String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        final String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Copied to a final local so the Runnable can still read the result code after this
        // callback has returned.
        final MiPushCommandMessage message=miPushCommandMessage;
        // Matching and reporting happen on the shared executor, possibly after onCommandResult has
        // returned, with no fixed order relative to other callbacks.
        ExecutorHolder.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                if ("register".equals(command)) {
                    // Only a zero result code is reported; any other code is dropped, and the
                    // verbose log above is its only trace.
                    if (message.getResultCode() == 0L) {
                        PushClientHolder.getInstance().handleError(1, cmdArg1);
                    }
                } else if ("set-alias".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        PushClientHolder.getInstance().handleError(3, cmdArg1);
                    }
                } else if ("unset-alias".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        PushClientHolder.getInstance().handleError(5, cmdArg1);
                    }
                } else if ("set-account".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        PushClientHolder.getInstance().handleError(7, cmdArg1);
                    }
                } else if ("unset-account".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        PushClientHolder.getInstance().handleError(17, cmdArg1);
                    }
                } else if ("subscribe-topic".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        PushClientHolder.getInstance().handleError(19, cmdArg1);
                    }
                } else if ("unsubscibe-topic".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        PushClientHolder.getInstance().handleError(23, cmdArg1);
                    }
                } else if ("accept-time".equals(command)) {
                    if (message.getResultCode() == 0L) {
                        // The only command that reports both arguments, joined by four
                        // underscores; arguments "8" and "22" give "8____22", and a missing
                        // argument appears as the text "null".
                        PushClientHolder.getInstance().handleError(25, cmdArg1 + "____" + cmdArg2);
                    }
                }
            }
        });
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        Logger.verbose("onReceiveRegisterResult is called. " + miPushCommandMessage.toString());

        final String command = miPushCommandMessage.getCommand();
        final List<String> arguments = miPushCommandMessage.getCommandArguments();
        final String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Runs directly on the callback's thread, handles only "register", and reports code 1
        // exactly as the executor path does.
        if ("register".equals(command)) {
            if (miPushCommandMessage.getResultCode() == 0L) {
                PushClientHolder.getInstance().handleError(1, cmdArg1);
            }
        }

    }
}
