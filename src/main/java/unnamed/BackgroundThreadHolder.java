/*
 * Lazily creates one shared background-priority HandlerThread that callers post Runnables to.
 * getInstance builds it under a lock, then starts it and attaches a Handler to its looper before
 * publishing the instance, so callers of post and postDelayed get a ready handler.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

/**
 * Maintains a single background thread to do work off of the UI thread.
 */
public final class BackgroundThreadHolder {

    /**
     * Marked volatile so a thread reading outside the lock sees the fully initialized instance.
     */
    private static volatile BackThread instance;

    public static BackThread getInstance() {
        if (instance == null) {
            synchronized (BackThread.class) {
                if (instance == null) {
                    BackThread thread = new BackThread("BackThread", Process.THREAD_PRIORITY_BACKGROUND);
                    thread.initHandler();
                    instance = thread;
                }
            }
        }
        return instance;
    }

    public static class BackThread extends HandlerThread {
        Handler handler;

        private BackThread(String name, int priority) {
            super(name, priority);
        }

        /**
         * The runnable is silently dropped when initHandler has not run yet.
         */
        public void post(Runnable r) {
            if (handler != null) {
                handler.post(r);
            }
        }

        public void postDelayed(Runnable r, long delayMills) {
            if (handler != null) {
                handler.postDelayed(r, delayMills);
            }
        }

        /**
         * start must come first, because getLooper waits until the started thread has prepared its
         * looper.
         */
        public void initHandler() {
            start();
            handler = new Handler(getLooper());
        }
    }
}
