package com.elmetra.snowx.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import unnamed.SplashAdLoader;
import unnamed.SplashDao;

/** Splash ads are fetched and cached; the next start shows the ad, whose tap opens its post. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {

    @Test
    public void cachedAdShowsOnTheNextStartAndOpensItsPost() throws Exception {
        TestBackend.start();
        new SplashAdLoader().load();
        TestBackend.await(() -> SplashDao.getInstance().getActiveSplash() != null
                && SplashDao.getInstance().getActiveSplash().hasCachedFile()
                && SplashDao.getInstance().getActiveSplash().article != null);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestBackend.awaitText(splash, "3s");
        splash.findViewById(R.id.root).performClick();
        Intent post = Shadows.shadowOf(splash).getNextStartedActivity();
        assertTrue(post.getBooleanExtra("key_go_main", false));
    }
}
