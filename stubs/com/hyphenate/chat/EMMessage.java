/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: a text message to a chat room.
 */
package com.hyphenate.chat;

public class EMMessage {
    private final String to;

    private EMMessage(String to) {
        this.to = to;
    }

    public static EMMessage createTxtSendMessage(String text, String to) {
        return new EMMessage(to);
    }

    public String getTo() {
        return to;
    }
}
