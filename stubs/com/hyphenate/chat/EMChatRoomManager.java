/*
 * Stand-in for the Hyphenate (Easemob) IM SDK: the chat rooms this client has joined, kept in
 * this process.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatRoomManager {
    private final EMClient client;
    private final Set<String> joined = new HashSet<>();
    private final List<EMChatRoomChangeListener> listeners = new CopyOnWriteArrayList<>();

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
        if (joined.remove(roomId)) {
            for (EMChatRoomChangeListener listener : listeners) {
                listener.onMemberExited(roomId, roomId, client.getCurrentUser());
            }
        }
    }

    public boolean isJoined(String roomId) {
        return joined.contains(roomId);
    }

    public void addChatRoomChangeListener(EMChatRoomChangeListener listener) {
        listeners.add(listener);
    }

    public void removeChatRoomListener(EMChatRoomChangeListener listener) {
        listeners.remove(listener);
    }
}
