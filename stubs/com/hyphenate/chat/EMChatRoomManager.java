/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the chat rooms this client has joined, kept in
 * this process. No other member comes or goes here, so room listeners are never told anything.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.Set;

public class EMChatRoomManager {
    private final EMClient client;
    private final Set<String> joined = new HashSet<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(String roomId, EMCallBack callback) throws HyphenateException {
        if (client.getCurrentUser() == null) {
            throw new HyphenateException("not signed in");
        }
        joined.add(roomId);
        callback.onSuccess();
    }

    public void leaveChatRoom(String roomId) {
        joined.remove(roomId);
    }

    public boolean isJoined(String roomId) {
        return joined.contains(roomId);
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
    }
}
