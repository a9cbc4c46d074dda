/*
 * A periodic background job that sets up the push client again with the current channel. schedule
 * registers the job creator, cancels any earlier request with the same tag and then asks for a new
 * periodic request. The tag it uses matches the one that SnowJobCreator maps to this class.
 */
package unnamed;

import com.evernote.android.job.JobManager;

import android.content.Context;

import com.elmetra.snowx.SnowXApp;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.support.PersistableBundleCompat;

import java.util.concurrent.TimeUnit;

public class PushJob extends Job {

    /**
     * 30 minutes, i.e. 1,800,000 ms, between runs.
     */
    private static final long INTERVAL = TimeUnit.MINUTES.toMillis(30L);

    @Override
    protected Result onRunJob(Params params) {
        PushClientHolder.getInstance().init(SnowXApp.getContext(),
                ChannelHelper.getChannel(SnowXApp.getContext()),
                "1.0.2",
                PushMessageHandler.getInstance());
        // Always reports success; any failure inside init would be thrown out of this method
        // rather than reported as a result.
        return Result.SUCCESS;
    }

    public static void schedule() {
        Context context = SnowXApp.getContext();
        JobManager jobManager = JobManager.create(context);
        jobManager.addJobCreator(new SnowJobCreator());

        // Reads the singleton back after create; the null check guards the cancel when no instance
        // is available.
        jobManager = JobManager.instance();

        if (jobManager != null) {
            // Cancelling first keeps a single periodic request under this tag even though schedule
            // may be called repeatedly.
            jobManager.cancelAllForTag("snow_push_tag");
        }

        try {
            new JobRequest.Builder("snow_push_tag")
                    .setExtras(new PersistableBundleCompat())
                    .setPeriodic(INTERVAL)
                    .setRequiredNetworkType(JobRequest.NetworkType.UNMETERED)
                    .build()
                    .schedule();
        } catch (Exception e) {
            // A failed build or schedule is logged and swallowed, leaving no request in place for
            // this tag.
            Logger.warnExecute();
        }
    }

}
