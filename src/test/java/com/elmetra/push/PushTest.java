package com.elmetra.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.activity.MessageActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.BrowserData;
import unnamed.SettingsStore;
import unnamed.SplashDao;

/** Push messages handed in by the push service: filtered by the user's toggles, then opened. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static Intent deliver(String json) throws Exception {
        TestBackend.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Bundle bundle = new Bundle();
        bundle.putString("content", json);
        bundle.putString("title", "联赛赛程");
        bundle.putBoolean("isNotified", true);
        bundle.putInt("passThrough", 0);
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).clearNextStartedActivities();
        new ElmetraMessageReceiver().onNotificationMessageClicked(app, MiPushMessage.fromBundle(bundle));
        TestBackend.await(() -> true);
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void officialMessageOpensItsPage() throws Exception {
        String url = System.getProperty("snowx.api") + "web/rink.html";
        Intent opened = deliver("{\"type\":\"official\",\"action\":\"" + url + "\"}");
        assertEquals("com.elmetra.snowx.ACTION_BROWSER", opened.getAction());
        assertEquals(url, ((BrowserData) opened.getParcelableExtra("snow_x_data")).url);
    }

    @Test
    public void likeMessageIsDroppedWhenLikesAreTurnedOff() throws Exception {
        // Signed in as the liked user, so only the toggle decides.
        TestBackend.signedInMain("13800001002", "ice1002");
        SettingsStore.setUseLike(false);
        assertNull(deliver("{\"type\":\"like\",\"uid\":1002}"));
        SettingsStore.setUseLike(true);
        assertEquals(MessageActivity.class.getName(), deliver("{\"type\":\"like\",\"uid\":1002}").getComponent().getClassName());
    }

    @Test
    public void splashMessageFetchesTheAds() throws Exception {
        assertNull(deliver("{\"type\":\"splash\"}"));
        TestBackend.await(() -> SplashDao.getInstance().getActiveSplash() != null);
    }
}
