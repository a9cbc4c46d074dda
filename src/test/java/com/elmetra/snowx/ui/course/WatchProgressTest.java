package com.elmetra.snowx.ui.course;

import android.content.Intent;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.activity.mine.CourseWatchRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Watching a course video reports progress; the watch history lists it. */
@RunWith(RobolectricTestRunner.class)
public class WatchProgressTest {

    private static void watchToTheEnd(MainActivity main, long videoId) {
        VideoView video = new VideoView(main);
        video.setVideoInfo(videoId, System.getProperty("snowx.api") + "videos/" + videoId + ".mp4", 1, "");
        video.onProgressChanged(null, 95, false);
    }

    @Test
    public void watchedVideoIsReportedAndListedInHistory() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001002", "ice1002");
        watchToTheEnd(main, 1121);
        CourseWatchRecordActivity history = Robolectric.buildActivity(CourseWatchRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseWatchRecordActivity.class)).setup().get();
        TestBackend.awaitText(history, "犁式转弯");
    }
}
