/*
 * Static logging facade in which each public method picks a priority and an optional tag and
 * forwards to the single private log method. That method's body is empty, so none of these calls
 * produces output as written. isDebug returns a constant false, which callers such as
 * BaseApplication and AmapLocationService use to skip debug-only work.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.util.Log;

import org.json.JSONObject;

public final class Logger {
    private static final String lineSeparator = System.getProperty("line.separator");

    public static boolean isDebug() {
        return false;
    }

    /**
     * 最详细的信息，唯有如此才能Track
     */
    public static void verbose(Object message) {
        // The plain numbers 1 to 4 used by these methods are compared here with android.util.Log:
        // 2 equals Log.VERBOSE, 3 equals Log.DEBUG and 4 equals Log.INFO. The methods further down
        // use the named Log constants.
        log(1, null, message);
    }
    /**
     * 高于Verbose一级，相对少量信息
     */
    public static void detail(Object message) {
        log(2, null, message);
    }

    /**
     * 标准信息
     */
    public static void info(Object message) {
        log(3, null, message);
    }

    public static void infoTagged(String tag, Object... messages) {
        // The varargs array is passed on as the messages array itself, so each element stays a
        // separate message rather than being wrapped into one.
        log(3, tag, messages);
    }
    /**
     * 标准的调试流程留下的踪迹
     */
    public static void debugExecute() {
        log(4, null, "execute");
    }
    /**
     * 输出调试信息
     */
    public static void debug(Object message) {
        log(4, null, message);
    }

    public static void debugBoolean(String tag, boolean value) {
        log(4, null, tag + ":" + (value ? "true" : "false"));
    }

    public static void warnExecute() {
        log(Log.WARN, null, "execute");
    }
    public static void warn(Object message) {
        log(Log.WARN, null, message);
    }
    public static void warnTagged(String tag, Object... messages) {
        log(Log.WARN, tag, messages);
    }

    public static void json(JSONObject jsonObject){
        String message = (jsonObject != null) ? jsonObject.toString() : "{}";
        // A null object is logged as {} instead of throwing, at the highest Log priority, ASSERT.
        log(Log.ASSERT, null, message);
    }

    public static void e(Object message) {
        log(Log.ERROR, null, message);
    }

    public static void d(Object... messages) {
        log(Log.DEBUG, null, messages);
    }

    public static void w(Object message) {
        log(Log.WARN, null, message);
    }

    public static void WARN(Object message) {
        log(Log.WARN, null, message);
    }

    public static void i(Object message) {
        log(Log.INFO, null, message);
    }

    public static void logMessage(Object message) {
        log(Log.DEBUG, null, message);
    }

    public static void trace() {
        log(Log.DEBUG, null, "trace");
    }

    /**
     * Has no effect: nothing is buffered in this class.
     */
    public static void flush() {
    }

    // Logging output is disabled in this build
    @SuppressLint("SwitchIntDef")
    private static void log(int priority, String tag, Object... messages) {
    }

}
