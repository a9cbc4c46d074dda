package com.elmetra.snowx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.elmetra.network.SnowNetworkReceiver;

import com.elmetra.snowx.ui.MainActivity;
import com.evernote.android.job.JobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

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

    @Test
    public void networkChangeReachesTheListenersOnce() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        final int[] told = {-3, 0};
        SnowNetworkReceiver.NetworkListener listener = type -> {
            told[0] = type;
            told[1]++;
        };
        SnowNetworkReceiver.addListener(listener);
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestBackend.await(() -> true);
        SnowNetworkReceiver.removeListener(listener);
        assertEquals(-1, told[0]);
        assertEquals(1, told[1]);
    }
}
