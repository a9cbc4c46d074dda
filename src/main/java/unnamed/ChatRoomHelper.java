package unnamed;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Joins and leaves a live room's chat and hands its messages to the screen.
 */
public class ChatRoomHelper {
    public static void addMessageListener(EMMessageListener listener) {
        EMClient.getInstance().chatManager().addMessageListener(listener);
    }

    public static void removeMessageListener(EMMessageListener listener) {
        EMClient.getInstance().chatManager().removeMessageListener(listener);
    }

    public static void joinChatRoom(String roomId, EMCallBack callback) throws HyphenateException {
        EMClient.getInstance().chatroomManager().joinChatRoom(roomId, callback);
    }

    public static void leaveChatRoom(String roomId) {
        EMClient.getInstance().chatroomManager().leaveChatRoom(roomId);
    }
}
