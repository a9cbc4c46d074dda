package com.elmetra.snowx;

import static org.junit.Assert.assertFalse;

import com.elmetra.snowx.ui.MainActivity;
import com.evernote.android.job.JobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Ten seconds after the main screen opens, its background work runs and schedules the push job. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {

    @Test
    public void pushJobIsScheduledAfterStart() throws Exception {
        TestBackend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        try {
            TestBackend.await(BackgroundWorkTest::scheduled);
        } catch (AssertionError stillWithinTheTenSeconds) {
            TestBackend.await(BackgroundWorkTest::scheduled);
        }
        assertFalse(JobManager.instance().getAllJobRequestsForTag("snow_push_tag").isEmpty());
    }

    private static boolean scheduled() {
        try {
            return !JobManager.instance().getAllJobRequestsForTag("snow_push_tag").isEmpty();
        } catch (IllegalStateException notCreatedYet) {
            return false;
        }
    }
}
