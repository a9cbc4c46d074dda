/*
 * Stand-in for the feedback SDK, which no registry serves: one message of a feedback thread,
 * written by the user ("user_reply") or by the developers ("dev_reply").
 */
package unnamed;

public class FeedbackMessage {
    public String content;
    public String id;
    public String type;
    public long time;

    public FeedbackMessage(String content, String id, String type, long time) {
        this.content = content;
        this.id = id;
        this.type = type;
        this.time = time;
    }
}
