/*
 * Works out the app's distribution channel once per process and shares it with startup tasks,
 * crash reporting, push and web pages. A lookup tries the in-memory cache first, then the value
 * saved in default shared preferences, then the APK's own entries. A value found in the APK is
 * saved together with the current version code. A saved value is only reused while that version
 * code still matches, so an installed update makes the next lookup read the APK again. The class
 * also reads a process name from procfs and holds one main-thread handler.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.elmetra.persistent.realm.Account;
import com.elmetra.snowx.SnowXApp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelHelper {

    /**
     * Bound to the main looper when the class loads, so posts through it run on the UI thread
     * whatever thread makes them.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * Shared by getChannel and getChannelOrNull; stays empty until a non-empty channel is found,
     * so each lookup until then falls through to storage again.
     */
    private static String channelCache;

    /**
     * Runs startup init on the shared executor. The database comes before the account lookup, and the
     * channel is resolved before analytics, crash and push init, which all take it.
     */
    public static void runAnalyticsInit() {
        ExecutorHolder.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                TimeTracker tracker = TimeTracker.create();
                tracker.start("启动初始化");
                SnowDatabaseHelper.initDatabase();
                String channel = ChannelHelper.getChannel(SnowXApp.getContext());
                tracker.logLap("Get Channel");
                ActivityStack.getInstance().init(SnowXApp.getContext(), channel, "1.0.2", Logger.isDebug());
                // No account for the current uid leaves the analytics user unset rather than
                // failing.
                Account account = AccountDao.getInstance().findByUid(SnowXApp.getUid());
                if (account != null) {
                    ActivityStack.getInstance().setUser(account.nickname, account.uid);
                }
                tracker.logLap("Analytics init");
                // CrashReporter.init leaves this flag false when it finds no channel, so crash
                // reporting is set up again here with the resolved channel; after initWithChannel
                // has run, it is skipped.
                if (!CrashReporter.initialized) {
                    CrashReporter.initWithChannel(SnowXApp.getContext(), channel);
                    tracker.logLap("CrashAnalyze");
                }
                Logger.warn(channel);
                PushClientHolder.getInstance().init(SnowXApp.getContext(),
                        channel,
                        "1.0.2", PushMessageHandler.getInstance());
                tracker.logLap("Push");
                tracker.finish();
            }
        });
    }

    /**
     * Never returns null or empty: when nothing is found the literal "unknown" comes back, but it
     * is neither cached nor saved.
     */
    public static String getChannel(Context context) {
        return resolveChannel(context, "unknown");
    }

    /**
     * Unlike getChannel it never opens the APK, so it returns null when neither the cache nor a
     * version-matched saved value holds a channel.
     */
    static String getChannelOrNull(Context context) {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        } else {
            channelCache = loadSavedChannel(context);
            if (!TextUtils.isEmpty(channelCache)) {
                return channelCache;
            }
        }
        return null;
    }

    private static String resolveChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(channelCache)) {
            return channelCache;
        } else {
            channelCache = loadSavedChannel(context);
            if (!TextUtils.isEmpty(channelCache)) {
                return channelCache;
            } else {
                // An empty result is neither saved nor kept as a real value, so the next call
                // scans the APK again.
                channelCache = readChannelFromApk(context, "snow_x_channel");

                if (!TextUtils.isEmpty(channelCache)) {
                    saveChannel(context, channelCache);
                    return channelCache;
                } else {
                    return defaultChannel;
                }
            }
        }
    }

    // 渠道号取自APK中 META-INF/<前缀> 开头的文件名里最后一个下划线之后的部分
    private static String readChannelFromApk(Context context, String channelPrefix) {
        // sourceDir is the path of the installed APK, opened here as a plain zip to look for the
        // marker entry.
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String channelTag = "META-INF/" + channelPrefix;
        String ret = "";
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String entryName = entry.getName();
                // Only the first entry whose name starts with the tag is used; the entries after
                // it are not checked.
                if (entryName.startsWith(channelTag)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The prefix has underscores of its own, so only the last segment survives:
        // "META-INF/snow_x_channel_huawei" splits into four parts and gives "huawei". With no
        // match ret is "", split yields one empty string, and the channel is "".
        String[] split = ret.split("_");
        String channel = "";
        if (split != null && split.length >= 1) {
            channel = split[split.length - 1];
        }
        return channel;
    }

    private static void saveChannel(Context context, String channel) {
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString("snow_x_channel", channel);
        edit.putInt("snow_x_channel_version", getVersionCode(context));
        // commit writes synchronously, so the saved value and its version are on disk before
        // resolveChannel returns.
        edit.commit();
    }

    private static String loadSavedChannel(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int versionCode = getVersionCode(context);
        // When the version code can't be read, no saved value is trusted and the caller goes on to
        // the APK.
        if (versionCode == -1) {
            return "";
        }

        // -1 means nothing was ever saved; a stored version different from the current one means
        // the app was updated since, and the old channel is ignored.
        int version = preferences.getInt("snow_x_channel_version", -1);
        if (version == -1) {
            return "";
        } else if (versionCode != version) {
            return "";
        } else {
            return preferences.getString("snow_x_channel", "");
        }
    }

    /**
     * Returns -1 when the package manager can't find this package.
     */
    private static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Returns null if the cmdline file can't be read or is empty, since readLine then gives null.
     */
    public static String getProcessName(int pid) {
        String processName = null;

        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String line = reader.readLine();
            if (!TextUtils.isEmpty(line)) {
                // trim strips every leading and trailing character at or below a space, which
                // takes off the NUL bytes that pad cmdline entries.
                line = line.trim();
            }
            processName = line;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
        return processName;
    }

    public static Handler getMainHandler() {
        return MAIN_HANDLER;
    }

}
