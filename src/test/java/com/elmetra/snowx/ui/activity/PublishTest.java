package com.elmetra.snowx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmetra.persistent.sync.SyncIntentService;
import com.elmetra.location.LocationActivity;
import com.elmetra.snowx.DeviceImages;
import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Before;
import unnamed.PublishDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Publishing a post: the draft is stored, the background sync uploads it, the feed shows it. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    private PublishActivity publish;

    @Before
    public void setUp() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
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
        // The accepted post leaves no draft behind, failed or pending.
        TestBackend.await(() -> PublishDao.getInstance().getPublishesOfType3("1003").isEmpty()
                && PublishDao.getInstance().getPublishes(true, "1003").isEmpty());
    }

    @Test
    public void emptyPostOrNoNetworkIsRefused() throws Exception {
        publish.findViewById(R.id.finish).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(publish.getString(R.string.snow_not_input), ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.content)).setText("没有网络时写的");
        Shadows.shadowOf((ConnectivityManager) publish.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        publish.findViewById(R.id.finish).performClick();
        TestBackend.await(() -> publish.getString(R.string.check_vesta_network).equals(ShadowToast.getTextOfLatestToast()));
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

    @Test
    public void placeNearTheDeviceIsPickedForThePost() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.952);
        fix.setLongitude(115.43);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);

        publish.findViewById(R.id.address).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(publish).getNextStartedActivityForResult();
        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, new Intent(pick.intent)).setup().get();
        TestBackend.awaitText(places, "云顶滑雪公园");
        // Only places within the 2 km the screen asks for are listed.
        TestBackend.awaitText(places, "不显示位置 |云顶滑雪公园 |河北省张家口市崇礼区太子城");
        ArrayList<View> row = new ArrayList<>();
        places.getWindow().getDecorView().findViewsWithText(row, "云顶滑雪公园", View.FIND_VIEWS_WITH_TEXT);
        row.get(0).performClick();
        Shadows.shadowOf(publish).receiveResult(pick.intent, Shadows.shadowOf(places).getResultCode(), Shadows.shadowOf(places).getResultIntent());
        TestBackend.awaitText(publish, "云顶滑雪公园");

        // The post carries the place's position: longitude 115.44, latitude 40.95.
        ((EditText) publish.findViewById(R.id.content)).setText("在云顶发的");
        publish.findViewById(R.id.finish).performClick();
        Intent sync = Shadows.shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(SyncIntentService.class, sync).create().handleIntent();
        TestBackend.await(() -> TestBackend.get("find/articles?uid=1003").contains("在云顶发的"));
        String mine = TestBackend.get("find/articles?uid=1003");
        assertTrue(mine.substring(mine.indexOf("在云顶发的")).matches("(?s)[^}]*?\"longitude\":\"115.44\",\"latitude\":\"40.95\".*"));
    }

    @Test
    public void atMostFiveTopicsArePickedForThePost() throws Exception {
        publish.findViewById(R.id.topic).performClick();
        ShadowActivity.IntentForResult choose = Shadows.shadowOf(publish).getNextStartedActivityForResult();
        TopicSearchActivity topics = Robolectric.buildActivity(TopicSearchActivity.class, new Intent(choose.intent)).setup().get();
        String[] names = {"粉雪", "初学者", "冰球联赛", "花样滑冰", "单板公园", "夜滑"};
        TestBackend.awaitText(topics, "夜滑");
        // Scrolled on a short screen to the last topic of the first page, the list brings in
        // the next page, and the first page's topics stay single.
        View root = topics.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 400);
        ((RecyclerView) topics.findViewById(R.id.recycler_view)).scrollToPosition(9);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 400);
        TestBackend.awaitText(topics, "短道速滑");
        ArrayList<View> first = new ArrayList<>();
        topics.getWindow().getDecorView().findViewsWithText(first, "粉雪", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, first.size());
        for (String name : names) {
            ArrayList<View> row = new ArrayList<>();
            topics.getWindow().getDecorView().findViewsWithText(row, name, View.FIND_VIEWS_WITH_TEXT);
            ((View) row.get(0).getParent()).performClick();
            TestBackend.await(() -> true);
        }
        assertEquals("最多只能选择5个话题", ShadowToast.getTextOfLatestToast());
        topics.onBackPressed();
        Intent chosen = Shadows.shadowOf(topics).getResultIntent();
        assertEquals(5, chosen.getParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER").size());
        Shadows.shadowOf(publish).receiveResult(choose.intent, Shadows.shadowOf(topics).getResultCode(), chosen);
        TestBackend.awaitText(publish, "单板公园");
    }

    /** Publishes a post with these photos while their uploads find no network, up to the retry dialog. */
    private void publishWithoutNetwork(String text, int photos) throws Exception {
        DeviceImages.addPhoto();
        ((EditText) publish.findViewById(R.id.content)).setText(text);
        for (int photo = 0; photo < photos; photo++) {
            publish.findViewById(R.id.image).performClick();
            DeviceImages.pickFromGallery(publish);
        }
        publish.findViewById(R.id.finish).performClick();
        Intent sync = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        String upload = System.getProperty("snowx.upload");
        // Nothing listens on this port of this machine, so every upload finds no network.
        System.setProperty("snowx.upload", "http://127.0.0.1:9/");
        try {
            Robolectric.buildIntentService(SyncIntentService.class, sync).create().handleIntent();
            TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            System.setProperty("snowx.upload", upload);
        }
        assertTrue(!TestBackend.get("find/recommond_list?page=1").contains(text));
    }

    @Test
    public void postWhoseUploadsFailIsOfferedAgainAndRetried() throws Exception {
        publishWithoutNetwork("断网时发的照片", 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent retry = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildIntentService(SyncIntentService.class, retry).create().handleIntent();
        TestBackend.await(() -> TestBackend.get("find/recommond_list?page=1").contains("断网时发的照片"));
    }

    @Test
    public void onePhotoPostWhoseUploadFailsIsNotSent() throws Exception {
        publishWithoutNetwork("一张照片", 1);
    }

    @Test
    public void failedPostLeftForLaterIsInTheInboxAndReopens() throws Exception {
        publishWithoutNetwork("山顶的日出", 2);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.await(() -> !offer.isShowing());
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        TestBackend.awaitText(inbox, "您的动态山顶的日出发送失败");
        ArrayList<View> found = new ArrayList<>();
        inbox.getWindow().getDecorView().findViewsWithText(found, "您的动态山顶的日出发送失败", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getId() != R.id.item) {
            row = (View) row.getParent();
        }
        row.performClick();
        TestBackend.await(() -> Shadows.shadowOf(inbox).peekNextStartedActivity() != null);
        Intent reopen = Shadows.shadowOf(inbox).getNextStartedActivity();
        assertEquals(PublishActivity.class.getName(), reopen.getComponent().getClassName());
        // The reopened screen holds the stored post, and publishing sends it.
        PublishActivity again = Robolectric.buildActivity(PublishActivity.class, reopen).setup().get();
        assertEquals("山顶的日出", ((EditText) again.findViewById(R.id.content)).getText().toString());
        assertEquals(2, ((ViewGroup) again.findViewById(R.id.photo_wall)).getChildCount());
        again.findViewById(R.id.finish).performClick();
        Robolectric.buildIntentService(SyncIntentService.class,
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create().handleIntent();
        TestBackend.await(() -> TestBackend.get("find/recommond_list?page=1").contains("山顶的日出"));
    }
}
