/*
 * Stand-in for the feedback SDK: one round with the feedback thread. Setting the callback starts
 * it: the content, when set, is sent first; then the whole thread is read back.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FeedbackTask {

    public interface OnRepliesReadyListener {
        void onRepliesReady();
    }

    private final Context context;
    private String content;
    private OnRepliesReadyListener readyListener;
    private List<FeedbackMessage> replies = new ArrayList<>();

    FeedbackTask(Context context) {
        this.context = context;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setOnRepliesReadyListener(OnRepliesReadyListener listener) {
        this.readyListener = listener;
    }

    public List<FeedbackMessage> getReplies() {
        return replies;
    }

    public void setCallback(final FeedbackCallback callback) {
        if (content != null) {
            FeedbackApi.send(context, content, new FeedbackApi.Result() {
                @Override
                public void done(List<FeedbackMessage> thread) {
                    List<FeedbackMessage> sent = new ArrayList<>();
                    if (thread != null && !thread.isEmpty()) {
                        sent.add(thread.get(thread.size() - 1));
                        callback.onRepliesSent(sent);
                    } else {
                        callback.onRepliesReceived(sent);
                    }
                }
            });
        } else {
            FeedbackApi.thread(context, new FeedbackApi.Result() {
                @Override
                public void done(List<FeedbackMessage> thread) {
                    if (thread != null) {
                        replies = thread;
                        if (readyListener != null) {
                            readyListener.onRepliesReady();
                        }
                    }
                    callback.onRepliesReceived(thread != null ? thread : new ArrayList<FeedbackMessage>());
                }
            });
        }
    }
}
