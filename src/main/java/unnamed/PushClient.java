/*
 * Contract for a push-notification client: initialize it with user data and a JSON callback, hand
 * it incoming messages and errors, and have it clear notifications.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public interface PushClient {
    void init(Context context, String userId, String userName, JsonCallback callback);

    void handleMessage(Bundle extras);

    void handleError(int errorCode, String message);

    void clearNotifications();
}
