/*
 * Runs sync and cache-clean work off the main thread through an IntentService. The static
 * startSync and startClean helpers build an explicit intent with the matching action and start the
 * service from the application context. onHandleIntent dispatches on that action, and a null
 * intent or an unknown action does nothing.
 */
package com.elmetra.persistent.sync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import unnamed.BaseApplication;
import unnamed.Logger;
import unnamed.AuthDao;
import unnamed.SnowDatabaseHelper;
import unnamed.PublishUploader;
import unnamed.EmptyHelper;

public class SyncIntentService extends IntentService {
    public SyncIntentService() {
        super("SyncIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_SYNC.equals(action)) {
                handleSync(intent);
            } else if (ACTION_CLEAN.equals(action)) {
                handleClean(intent);
            }
        }
    }

    private void handleSync(Intent intent) {
        // Both steps are skipped when there is no login uid, and the intent itself is never read.
        if (AuthDao.getInstance().getLoginUid() != null) {
            // The upload runs before EmptyHelper, one after the other, on the service's worker
            // thread.
            new PublishUploader().publishAll();
            new EmptyHelper().run();
        }
    }

    private void handleClean(Intent intent) {
        // The clean path runs whether or not a user is logged in.
        SnowDatabaseHelper.resetUserCaches();
    }

    private final static String ACTION_SYNC = "com.elmetra.snowx.ACTION_SYNC";
    private final static String ACTION_CLEAN = "com.elmetra.snowx.ACTION_CLEAN";

    public static void startSync() {
        Context ctx = BaseApplication.getAppContext();
        Intent intent = new Intent(ctx, SyncIntentService.class);
        intent.setAction(ACTION_SYNC);
        ctx.startService(intent);
    }

    public static void startClean(){
        Logger.warn("start clean service");
        Context ctx=BaseApplication.getAppContext();
        Intent intent=new Intent(ctx,SyncIntentService.class);
        intent.setAction(ACTION_CLEAN);
        ctx.startService(intent);
    }
}
