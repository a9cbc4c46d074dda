/*
 * Starts crash reporting, with or without a channel. init uses the channel only if one is already
 * cached or saved, and it never scans the APK. Without a channel it does a plain setup and leaves
 * initialized false, which lets the startup task in ChannelHelper set it up again with a channel
 * later.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;

public final class CrashReporter {

    /**
     * Package-private so ChannelHelper's startup task can read it and skip a second setup.
     */
    static boolean initialized = false;

    public static void init(Context context) {
        String channel = ChannelHelper.getChannelOrNull(context);
        if (TextUtils.isEmpty(channel)) {
            initialized = false;
            CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", Logger.isDebug());
            CrashReport.setIsDevelopmentDevice(context, false);
        } else {
            initWithChannel(context, channel);
        }
    }

    public static void initWithChannel(Context context, String channel) {
        initialized = true;
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        String packageName = context.getPackageName();
        String processName = ChannelHelper.getProcessName(android.os.Process.myPid());
        // Uploads are enabled only in the main process, whose name equals the package name, or
        // when the process name can't be read.
        boolean isUploadSite = processName == null || processName.equals(packageName);
        strategy.setUploadProcess(isUploadSite);
        strategy.setAppChannel(channel);
        strategy.setAppVersion("1.0.2");
        strategy.setAppPackageName("com.elmetra.snowx");
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", Logger.isDebug(), strategy);
        CrashReport.setIsDevelopmentDevice(context, false);
    }

    public static void enableJsMonitor(WebView webView, boolean enable) {
        CrashReport.setJavascriptMonitor(webView, enable);
    }
}
