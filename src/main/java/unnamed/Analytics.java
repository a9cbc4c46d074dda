package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * The app's analytics front end. The analytics service is outside this build, so every event,
 * page time and measurement is recorded to the app's log under the tag "Analytics", with the
 * channel, version and user it belongs to.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static final Analytics INSTANCE = new Analytics();

    private String channel;
    private String appVersion;
    private String nickname;
    private String uid;

    protected Analytics() {
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String channel, String appVersion, boolean debug) {
        this.channel = channel;
        this.appVersion = appVersion;
        record("init", "debug=" + debug);
    }

    public void setUser(String nickname, String uid) {
        this.nickname = nickname;
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void track(TrackEvent event) {
        record("event", event.toString());
    }

    public void record(TrackEvent pageTimer) {
        record("page", pageTimer.getPageName() + " " + pageTimer.getDuration() + " ms");
    }

    public void onPageStart(String page) {
        record("pageStart", page);
    }

    public void onPageEnd(String page) {
        record("pageEnd", page);
    }

    public void trackResumed(Activity activity) {
        onPageStart(activity.getClass().getSimpleName());
    }

    public void trackPaused(Activity activity) {
        onPageEnd(activity.getClass().getSimpleName());
    }

    public void send(TimeCostRecord record) {
        record("timeCost", record.name + " " + record.cost + " ms");
    }

    public void send(Map<String, String> hit) {
        record("network", String.valueOf(hit));
    }

    private void record(String kind, String text) {
        Log.i(TAG, kind + " [" + channel + " " + appVersion + " " + uid + "/" + nickname + "] " + text);
    }
}
