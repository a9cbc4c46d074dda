/*
 * Job that starts a sync through SyncIntentService and reports success right away, without waiting
 * for the sync to finish.
 */
package unnamed;

import com.elmetra.persistent.sync.SyncIntentService;
import com.evernote.android.job.Job;

public class SyncJob extends Job {
    @Override
    protected Result onRunJob(Params params) {
        SyncIntentService.startSync();
        return Result.SUCCESS;
    }
}
