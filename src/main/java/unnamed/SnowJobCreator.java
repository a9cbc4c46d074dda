/*
 * Maps job tags to new job instances: "snow_job_tag" gives a SyncJob, "snow_push_tag" a PushJob,
 * and any other tag gives null.
 */
package unnamed;

import com.evernote.android.job.JobCreator;

import com.evernote.android.job.Job;

public class SnowJobCreator implements JobCreator {

    @Override
    public Job create(String tag) {
        Job job;
        switch (tag) {
            case "snow_job_tag":
                job = new SyncJob();
                break;

            case "snow_push_tag":
                job = new PushJob();
                break;

            default:
                job = null;
        }
        return job;
    }

}
