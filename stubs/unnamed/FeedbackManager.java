/*
 * Stand-in for the feedback SDK, which no registry serves. This device's feedback thread is kept
 * by the backend stand-in (feedback/thread, feedback/send), where an operator writes the replies.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;

public class FeedbackManager {
    private final Context context;
    private String welcomeMessage;

    public FeedbackManager(Application application) {
        this.context = application;
    }

    /** The thread lives on the server, so there is nothing to open or start here. */
    public void init() {
    }

    public void start() {
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public FeedbackTask createTask() {
        return new FeedbackTask(context);
    }

    /** The thread's owner: this device. */
    static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "device";
    }
}
