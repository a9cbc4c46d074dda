/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the local thread of one chat room.
 */
package com.hyphenate.chat;

public class EMConversation {
    private final String id;

    EMConversation(String id) {
        this.id = id;
    }

    public String conversationId() {
        return id;
    }
}
