/*
 * Stand-in for the feedback SDK: the answer of a check for new developer replies.
 */
package unnamed;

import java.util.List;

public interface MessageListener {
    void onSuccess(List<FeedbackMessage> newReplies);

    void onFailure(List<FeedbackMessage> newReplies);
}
