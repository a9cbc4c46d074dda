/*
 * Push client built on MiPushClient. init stores user data and a callback, registers for push and
 * subscribes to a splash topic. handleMessage parses each message body as JSON: "splash" messages
 * start SplashAdLoader on the shared executor, and other messages get title, description and flags
 * added before going to the callback. handleError re-registers the device with the server for
 * error code 1, throttled by the last error message and time. The fields are static, so all
 * instances share the user data, callback and throttle state from the last init.
 */
package unnamed;

import com.elmetra.snowx.R;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.elmetra.persistent.api.service.AuthService;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONObject;

public class XiaomiPushClient implements PushClient {
    private static Context context = null;
    private static String userId = null;
    private static String userName = null;
    private static JsonCallback callback = null;

    /**
     * The last message and time that passed through register2, used to drop repeats within 5000
     * ms.
     */
    private static String lastErrorMsg;
    private static long lastErrorTime;

    @Override
    public void init(Context context, String userId, String userName, JsonCallback callback) {
        this.context = context;
        this.userId = userId;
        this.userName = userName;
        this.callback = callback;

        MiPushClient.registerPush(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        MiPushClient.subscribe(context, "com.snowfun.topic.splash", null);
    }

    @Override
    public void handleMessage(Bundle extras) {
        try {
            MiPushMessage message = MiPushMessage.fromBundle(extras);
            String content = message.getContent();
            Logger.detail("received a message, data: " + content);

            JSONObject payload = new JSONObject(content);
            // getString throws when "type" is missing, and non-JSON content throws as well. Both
            // end in the catch, which only logs.
            String type = payload.getString("type");
            if ("splash".equalsIgnoreCase(type)) {
                // Splash loading is submitted to ExecutorHolder's pool, so this handler returns
                // without waiting for the network request.
                ExecutorHolder.getExecutor().submit(new Runnable() {
                    @Override
                    public void run() {
                        new SplashAdLoader().load();
                    }
                });
            } else {
                String msgTitle = message.getTitle();
                if (!TextUtils.isEmpty(msgTitle)) {
                    payload.put("title", msgTitle);
                }
                String msgDescription = message.getDescription();
                if (!TextUtils.isEmpty(msgDescription)) {
                    payload.put("description", msgDescription);
                }
                payload.put("isNotified", message.isNotified());
                payload.put("passthrough", message.getPassThrough());

                // With no callback set, non-splash messages are parsed and then dropped.
                if (this.callback != null) {
                    callback.onResult(payload);
                }
            }
        } catch (Exception e) {
            Logger.warn(e);
        }
    }

    @Override
    public void handleError(int errorCode, String message) {
        Logger.warn(message);

        // Only code 1 triggers re-registration; other codes are just logged.
        switch (errorCode) {
            case 1:
                register2(message);
                break;
        }
    }

    @Override
    public void clearNotifications() {
        NotificationManager manager = (NotificationManager) BaseApplication2.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels every notification this app has posted, then lets MiPushClient clear its own.
        manager.cancelAll();

        MiPushClient.clearNotification(BaseApplication2.getAppContext());
    }

    private void register2(String msg) {
        // For example, message "x" arrives at t=0 and is sent. "x" again at 3000 ms is skipped; at
        // 6000 ms it is sent and the time is reset. A different message is always sent. A null
        // message is treated like a repeat, so only the time check applies to it.
        boolean shouldRegister = msg != null && !msg.equalsIgnoreCase(lastErrorMsg);
        if (!shouldRegister) {
            boolean doNotRepeat = System.currentTimeMillis() - lastErrorTime <= 5000;
            if (doNotRepeat) {
                return;
            } else {
                lastErrorMsg = msg;
                lastErrorTime = System.currentTimeMillis();
            }
        } else {
            lastErrorMsg = msg;
            lastErrorTime = System.currentTimeMillis();
        }
        Logger.warn(msg);

        // The reported fields are the device model, the Android release, userId as the device id,
        // the app-name string resource, userName as the push id, and the error message.
        String manufacturer = Build.MODEL;
        String version = Build.VERSION.RELEASE;
        String deviceId = this.userId;
        // appName is null when init has not stored a context.
        String appName = this.context != null ? context.getString(R.string.snowx_pack_name) : null;
        String pushId = this.userName;

        AuthService authService = ApiFactory.getRetrofit().create(AuthService.class);

        authService
                .register(SettingsStore.getConfigToken(), "android", manufacturer, version, deviceId, appName, pushId, msg)
                .subscribe(new ApiSubscriber<ApiResult<Auth>>() {

                    @Override
                    public void onNext(ApiResult<Auth> rtokenApiResult) {
                        // A result that carries a token replaces the HTTP client's token through
                        // resetClient.
                        if (rtokenApiResult.result != null) {
                            HttpClientProvider.resetClient(rtokenApiResult.result.token);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.warn(e);
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
