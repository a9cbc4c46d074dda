package unnamed;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMChatRoomChangeListener;
import com.hyphenate.chat.EMClient;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Signs in to the chat service for the live rooms. A screen that asked to join is told the
 * result unless it has gone and removed its callback first.
 */
public class ImClient {
    private static final Set<EMCallBack> joinCallbacks = Collections.synchronizedSet(new LinkedHashSet<>());

    /** Signs in with the session's chat account, when it has one. */
    public static void login(UserSession session, boolean autoLogin) {
        if (session.imUsername != null) {
            joinRoom(session.imUsername, session.imPassword, null);
        }
    }

    public static void joinRoom(String username, String password, EMCallBack callback) {
        if (callback != null) {
            joinCallbacks.add(callback);
        }
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                for (EMCallBack callback : joinCallbacks.toArray(new EMCallBack[0])) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(int code, String error) {
                for (EMCallBack callback : joinCallbacks.toArray(new EMCallBack[0])) {
                    callback.onError(code, error);
                }
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void removeJoinCallback(EMCallBack callback) {
        joinCallbacks.remove(callback);
    }

    public static void addChatRoomListener(EMChatRoomChangeListener listener) {
        EMClient.getInstance().chatroomManager().addChatRoomChangeListener(listener);
    }

    public static void removeListener(EMChatRoomChangeListener listener) {
        EMClient.getInstance().chatroomManager().removeChatRoomListener(listener);
    }
}
