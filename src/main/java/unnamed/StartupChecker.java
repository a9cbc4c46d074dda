package unnamed;

/**
 * Tells whether the background jobs were already set up in this process, so that a recreated
 * main screen does not register them twice.
 */
public class StartupChecker {
    private static boolean done;

    public static synchronized boolean check() {
        boolean wasDone = done;
        done = true;
        return wasDone;
    }
}
