package com.elmetra.snowx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elmetra.persistent.sync.SyncIntentService;
import com.elmetra.snowx.DeviceImages;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Publishing a post: the draft is stored, the background sync uploads it, the feed shows it. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private PublishActivity publish;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.signIn(main, "13800001003", "skate1003");
        TestBackend.await(() -> SnowXApp.isLoggedIn());
        publish = Robolectric.buildActivity(PublishActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishActivity.class)).setup().get();
    }

    @Test
    public void textPostIsSyncedToTheFeed() throws Exception {
        ((EditText) publish.findViewById(R.id.content)).setText("今天的雪况很好");
        publish.findViewById(R.id.finish).performClick();
        Intent sync = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SyncIntentService.class.getName(), sync.getComponent().getClassName());

        Robolectric.buildIntentService(SyncIntentService.class, sync).create().handleIntent();
        TestBackend.await(() -> TestBackend.get("find/recommond_list?page=1").contains("今天的雪况很好"));
    }

    @Test
    public void emptyPostIsRefused() throws Exception {
        publish.findViewById(R.id.finish).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(publish.getString(R.string.snow_not_input), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoFromTheGalleryIsUploadedWithThePost() throws Exception {
        DeviceImages.addPhoto();
        ((EditText) publish.findViewById(R.id.content)).setText("夜场灯光下的雪道");
        publish.findViewById(R.id.image).performClick();
        DeviceImages.pickFromGallery(publish);
        publish.findViewById(R.id.finish).performClick();
        Intent sync = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();

        Robolectric.buildIntentService(SyncIntentService.class, sync).create().handleIntent();
        TestBackend.await(() -> TestBackend.get("find/recommond_list?page=1").contains("夜场灯光下的雪道"));
        String feed = TestBackend.get("find/recommond_list?page=1");
        assertTrue(feed.substring(feed.indexOf("夜场灯光下的雪道")).matches("(?s)[^}]*?/uploads/.*"));
    }
}
