package unnamed;

/**
 * One line of a live room's chat.
 */
public class ChatMessage {
    public String avatar;
    public String name;
    public String content;
}
