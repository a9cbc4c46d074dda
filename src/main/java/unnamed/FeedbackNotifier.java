/*
 * Checks for developer replies to user feedback and, when there are any, posts a notification that
 * opens the feedback result screen. The fetch is asynchronous, and everything after it runs in the
 * success callback. If the app is in the foreground, a non-cancelable dialog also shows the reply
 * count. A failed fetch and an empty list both do nothing.
 */
package unnamed;

import android.support.v4.content.ContextCompat;
import com.elmetra.snowx.R;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.quavetia.feedback.FeedbackResultActivity;

import java.util.List;

public class FeedbackNotifier {

    public static void notifyFeedbackReplies(final Context context, final int smallIcon) {
        MessageFetcher messageFetcher = new MessageFetcher(context);
        messageFetcher.fetch().enqueue(new MessageListener() {
            @Override
            public void onSuccess(List<FeedbackMessage> messages) {
                // An empty list produces neither a notification nor a dialog.
                if (messages.size() > 0) {
                    NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    final int id = 151;
                    // A fixed id with cancel before notify leaves only one reply notification, so
                    // the count it shows is always the latest one.
                    manager.cancel(id);
                    Notification notification = buildReplyNotification(context, messages.size(), smallIcon);
                    manager.notify(id, notification);

                    // The foreground test uses the application context, but the dialog is built on
                    // the context passed in.
                    if (AppStateChecker.isForeground(SnowXApp.getContext())) {
                        new MessageDialogBuilder(context)
                                .setTitle(String.format("来自开发者的%d条回复", messages.size()))
                                .setTitleColor(0xAAFFFFFF)
                                .setMessage("请到<意见反馈>查看")
                                .setIcon(ContextCompat.getDrawable(context, smallIcon))
                                .setMessageColor(Color.WHITE)
                                .setBackground(ContextCompat.getDrawable(context, R.drawable.achievement_bg))
                                .setCancelable(false)
                                .build().show();
                    }
                }
            }

            @Override
            public void onFailure(List<FeedbackMessage> messages) {

            }
        });
    }

    private static Notification buildReplyNotification(Context context, int number, int smallIcon) {
        // The reply count is formatted into the title; for 3 replies %d becomes "3".
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(smallIcon)
                .setContentTitle(String.format("你收到来自开发者的%d条回复", number))
                .setContentText("请到<意见反馈>查看");

        Intent nextIntent = new Intent(context, FeedbackResultActivity.class);
        // Adding the parent stack means Back from the opened screen goes to the parents declared
        // for FeedbackResultActivity, not straight out of the app.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context)
                .addParentStack(FeedbackResultActivity.class)
                .addNextIntent(nextIntent);
        // With request code 0 and FLAG_UPDATE_CURRENT, each build reuses the same pending intent
        // and replaces its extras instead of adding a new one.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        return builder.build();
    }

}
