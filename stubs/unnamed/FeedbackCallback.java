/*
 * Stand-in for the feedback SDK: the answer of a feedback task.
 */
package unnamed;

import java.util.List;

public interface FeedbackCallback {
    void onRepliesReceived(List<FeedbackMessage> replies);

    void onRepliesSent(List<FeedbackMessage> sent);
}
