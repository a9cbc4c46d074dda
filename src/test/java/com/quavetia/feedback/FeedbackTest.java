package com.quavetia.feedback;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;


/** Feedback: a message sent is listed in the thread, and an operator's reply reaches it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void messageSentThenReplyShows() throws Exception {
        TestBackend.start();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        TestBackend.awaitText(feedback, "意见反馈");
        ((EditText) feedback.findViewById(R.id.input_editor)).setText("缆车排队太久");
        feedback.findViewById(R.id.send).performClick();
        TestBackend.awaitText(feedback, "缆车排队太久");

        reply("周末加开了一条线");
        ((android.support.v4.widget.SwipeRefreshLayout) feedback.findViewById(R.id.refresh)).setRefreshing(true);
        FeedBackFragment fragment = (FeedBackFragment) feedback.getSupportFragmentManager().getFragments().get(0);
        fragment.onRefresh();
        TestBackend.awaitText(feedback, "周末加开了一条线");
    }

    @Test
    public void emptyMessageIsRefused() throws Exception {
        TestBackend.start();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
        feedback.findViewById(R.id.send).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        org.junit.Assert.assertEquals(feedback.getString(R.string.snow_not_input), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newReplyIsNotifiedAndItsNotificationOpensTheReplies() throws Exception {
        TestBackend.start();
        reply("缆车今天延长到晚上九点");
        Robolectric.buildActivity(MainActivity.class).setup();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        try {
            TestBackend.await(() -> Shadows.shadowOf(manager).getNotification(151) != null);
        } catch (AssertionError stillWithinTheTenSeconds) {
            TestBackend.await(() -> Shadows.shadowOf(manager).getNotification(151) != null);
        }
        Intent[] opens = Shadows.shadowOf(Shadows.shadowOf(manager).getNotification(151).contentIntent).getSavedIntents();
        org.junit.Assert.assertEquals(FeedbackResultActivity.class.getName(),
                opens[opens.length - 1].getComponent().getClassName());
    }

    /** An operator answers this device's thread through the stand-in. */
    private static void reply(String content) throws Exception {
        String device = android.provider.Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        TestBackend.post("operator/feedback_reply", null, "device", device == null ? "device" : device, "content", content);
    }
}
