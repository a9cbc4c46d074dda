/*
 * Handles incoming push payloads as a single shared callback. Each JSON message is filtered by its
 * type against user settings and, for social types, by whether its uid belongs to the current
 * user. Only passthrough 0 messages go further: a notified message opens a screen, and any other
 * posts a ChannelEvent on the default event bus.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;

import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.activity.MessageActivity;

import org.json.JSONObject;

public class PushMessageHandler implements JsonCallback {

    public static PushMessageHandler getInstance() {
        // Holder-class idiom: the instance is created on first call and class initialisation makes
        // that thread-safe.
        return InstanceHolder.INSTANCE;
    }

    /**
     * Like, comment and follow pushes are dropped when the user has turned that type off. Those
     * types also need SnowXApp.isMe(uid) to hold, otherwise push is stopped entirely.
     */
    @Override
    public void onResult(JSONObject jsonObject) throws Exception {
        Logger.json(jsonObject);

        String messageType = jsonObject.optString("type");

        boolean isLikeMessage = "like".equalsIgnoreCase(messageType);
        if (isLikeMessage && !SettingsStore.isUseLike()) {
            return;
        }

        boolean isCommentMessage = "comment".equalsIgnoreCase(messageType);
        if (isCommentMessage && !SettingsStore.isUseComment()) {
            return;
        }

        boolean isFollowMessage = "follow".equalsIgnoreCase(messageType);
        if (isFollowMessage && !SettingsStore.isUseFollow()) {
            return;
        }

        // A missing uid becomes -1, which then goes to SnowXApp.isMe.
        long uid = jsonObject.optLong("uid", -1);

        if ((isLikeMessage || isCommentMessage || isFollowMessage) && !SnowXApp.isMe(uid)) {
            PushClientHolder.getInstance().clearNotifications();
            return;
        }

        String title = jsonObject.optString("title");
        String action = jsonObject.optString("action");
        int passthrough = jsonObject.optInt("passthrough", -1);
        // A missing passthrough value reads as -1, so only an explicit 0 gets any further
        // handling.
        if (passthrough == 0) {
            boolean notified = jsonObject.optBoolean("isNotified");
            if (notified) {
                Intent intent;
                if (action != null && action.startsWith("http")) {
                    intent = new Intent("com.elmetra.snowx.ACTION_BROWSER");
                    intent.putExtra("snow_x_data", new BrowserData(title, action));
                } else {
                    intent = new Intent(SnowXApp.getContext(), MessageActivity.class);
                    intent.putExtra("is_push", true);
                }
                // Required because the activity is started from the application context, which has
                // no task of its own.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                SnowXApp.getContext().startActivity(intent);
            } else {
                EventBus.getDefault().post(new ChannelEvent(true));
            }
        }
    }

    private PushMessageHandler() {

    }

    static class InstanceHolder {
        private static final PushMessageHandler INSTANCE = new PushMessageHandler();
    }
}
