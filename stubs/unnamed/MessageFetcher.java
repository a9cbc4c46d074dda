/*
 * Stand-in for the feedback SDK: checks the feedback thread for developer replies that this
 * device has not been told about yet.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MessageFetcher {
    private static final String PREFS = "feedback";
    private static final String KEY_SEEN = "seen_dev_replies";

    private final Context context;

    public MessageFetcher(Context context) {
        this.context = context;
    }

    public MessageFetcher fetch() {
        return this;
    }

    public void enqueue(final MessageListener listener) {
        FeedbackApi.thread(context, new FeedbackApi.Result() {
            @Override
            public void done(List<FeedbackMessage> thread) {
                List<FeedbackMessage> fresh = new ArrayList<>();
                if (thread == null) {
                    listener.onFailure(fresh);
                    return;
                }
                SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                int seen = prefs.getInt(KEY_SEEN, 0);
                int devReplies = 0;
                for (FeedbackMessage message : thread) {
                    if ("dev_reply".equals(message.type) && ++devReplies > seen) {
                        fresh.add(message);
                    }
                }
                prefs.edit().putInt(KEY_SEEN, devReplies).apply();
                listener.onSuccess(fresh);
            }
        });
    }
}
