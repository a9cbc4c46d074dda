/*
 * Measures time spent on a page. logLap logs the time since the previous lap or since start and
 * then restarts the lap clock. finish sends a TimeCostRecord with the total time since start to
 * Analytics on a background executor. start must be called first, since it sets the page name and
 * both timestamps.
 */
package unnamed;

import android.util.Log;

public class TimeTracker {

    private static boolean enabled = true;

    private long startTime = 0;
    private long lastTime = 0;
    private String pageName;

    private TimeTracker() {

    }

    public static TimeTracker create(){
        return new TimeTracker();
    }

    public void start(String pageName) {
        startTime = System.currentTimeMillis();
        lastTime = startTime;
        this.pageName = pageName;
    }

    public void logLap(String tag) {
        long now = System.currentTimeMillis();
        if (enabled) {
            // Example: start at 1000 ms, a lap at 1250 logs 250 ms, and a lap at 1400 then logs
            // 150 ms.
            Log.e("TimeAnalytics", tag + " cost:  " + (now - startTime) + " ms");
        }
        startTime = now;
    }

    public void finish() {
        // The record is filled on the calling thread, so its cost reflects when finish was called
        // rather than when the executor runs.
        final TimeCostRecord record = new TimeCostRecord();
        record.name = pageName;
        record.cost = System.currentTimeMillis() - lastTime;
        ExecutorHolder.getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                Analytics.getInstance().send(record);
            }
        });
    }
}
