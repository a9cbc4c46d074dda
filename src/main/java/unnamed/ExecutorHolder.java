/*
 * Hands out one shared cached thread pool, created on the first request with double-checked
 * locking. volatile makes the assigned pool visible to threads that skip the lock.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    private static volatile ExecutorService executor;

    private ExecutorHolder() {
    }

    public static ExecutorService getExecutor() {
        if (executor == null) {
            synchronized (ExecutorHolder.class) {
                if (executor == null) {
                    executor = Executors.newCachedThreadPool();
                }
            }
        }
        return executor;
    }
}
