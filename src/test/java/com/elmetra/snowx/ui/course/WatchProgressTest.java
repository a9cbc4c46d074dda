package com.elmetra.snowx.ui.course;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.View;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.activity.CourseListActivity;
import com.elmetra.snowx.ui.activity.mine.CourseWatchRecordActivity;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import java.time.Duration;
import java.util.ArrayList;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

import unnamed.SettingsStore;

/** Watching a course video reports progress; the watch history lists it. */
@RunWith(RobolectricTestRunner.class)
public class WatchProgressTest {

    @Test
    public void watchedVideoIsReportedAndListedInHistory() throws Exception {
        TestBackend.signedInMain("13800001002", "ice1002");
        // The main screen behind settles first: its later Discover pages stop any video as they come.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        SettingsStore.setUseMobile(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra("key_id", 112L).putExtra("key_title", "转弯");
        CourseListActivity series = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        TestBackend.awaitText(series, "犁式转弯");
        ArrayList<View> title = new ArrayList<>();
        series.getWindow().getDecorView().findViewsWithText(title, "犁式转弯", View.FIND_VIEWS_WITH_TEXT);
        View tapped = title.get(0);
        while (!tapped.hasOnClickListeners()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        Intent opened = Shadows.shadowOf(series).getNextStartedActivity();
        VideoDetailActivity screen = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().get();
        VideoView player = screen.findViewById(R.id.video_view);
        // The screen's surface is the device's: it becomes available once the player shows.
        TestBackend.await(() -> JCMediaManager.textureView != null);
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 270);
        TestBackend.await(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        // Played past nine tenths of its minute, the video counts as watched.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(56));
        TestBackend.await(() -> player.getProgress() > 90);

        CourseWatchRecordActivity history = Robolectric.buildActivity(CourseWatchRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseWatchRecordActivity.class)).setup().get();
        TestBackend.awaitText(history, "犁式转弯");
    }
}
