package unnamed;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

/**
 * The chat thread of a live room.
 */
public class ConversationHelper {
    public static EMConversation getConversation(String roomId) {
        return EMClient.getInstance().chatManager().getConversation(roomId);
    }
}
