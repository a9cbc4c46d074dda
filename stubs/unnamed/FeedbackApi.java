/*
 * Stand-in for the feedback SDK: its calls to the feedback thread on the backend stand-in.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

class FeedbackApi {
    interface Result {
        void done(List<FeedbackMessage> thread);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    static String deviceId(Context context) {
        return FeedbackManager.deviceId(context);
    }

    static void thread(Context context, Result result) {
        call(new Request.Builder().url(ApiUrls.getApiBaseUrl() + "feedback/thread?device=" + deviceId(context)).build(), result);
    }

    static void send(Context context, String content, Result result) {
        FormBody body = new FormBody.Builder().add("device", deviceId(context)).add("content", content).build();
        call(new Request.Builder().url(ApiUrls.getApiBaseUrl() + "feedback/send").post(body).build(), result);
    }

    /** Hands the thread, or null on failure, to result on the main thread. */
    private static void call(Request request, final Result result) {
        HttpClientProvider.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(result, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                List<FeedbackMessage> thread = null;
                try {
                    JSONArray items = new JSONObject(response.body().string()).getJSONArray("resp");
                    thread = new ArrayList<>();
                    for (int i = 0; i < items.length(); i++) {
                        JSONObject item = items.getJSONObject(i);
                        thread.add(new FeedbackMessage(item.getString("content"), item.getString("id"),
                                item.getString("type"), item.getLong("time")));
                    }
                } catch (Exception e) {
                    thread = null;
                }
                deliver(result, thread);
            }
        });
    }

    private static void deliver(final Result result, final List<FeedbackMessage> thread) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                result.done(thread);
            }
        });
    }
}
