package com.elmetra.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.elmetra.live.fragment.LiveEndFragment;
import com.elmetra.live.fragment.LiveFragment;
import com.elmetra.snowx.DeviceImages;
import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.activity.mine.LiveRecordActivity;
import com.google.gson.JsonParser;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.GsonProvider;
import unnamed.LiveRecord;
import unnamed.TopicItem;

/** Live broadcasts: watching one with its chat room, and hosting one. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

    private static void send(String roomId, String text) {
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, roomId));
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.messages)).getAdapter().getItemCount();
    }

    private static void awaitToast(String text) throws Exception {
        TestBackend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Dexter's own screen, which the system would show for a pending permission request. */
    private static void answerPermissionScreen() {
        if (Dexter.isRequestOngoing()) {
            Robolectric.buildActivity(DexterActivity.class).setup();
        }
    }

    @Test
    public void watchingPlaysTheStreamAndListsRoomMessages() throws Exception {
        TestBackend.start();
        String living = TestBackend.get("live_broadcast/living");
        LiveRecord record = GsonProvider.getGson().fromJson(new JsonParser().parse(living).getAsJsonObject()
                .getAsJsonObject("data").getAsJsonArray("lives").get(0), LiveRecord.class);
        Intent watch = new Intent("com.elmetra.snowx.ACTION_LIVE_LIVE").putExtra("live_record", record);
        assertEquals(LiveDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(watch, 0).activityInfo.name);

        ActivityController<LiveDetailActivity> controller = Robolectric.buildActivity(LiveDetailActivity.class, watch).setup();
        LiveDetailActivity detail = controller.get();
        PLVideoTextureView player = detail.findViewById(R.id.pl_video);
        assertEquals(record.playUrl, player.getVideoPath());
        assertTrue(player.isPlaying());
        awaitToast("成功加入聊天室");

        assertEquals(5, rows(detail));
        send(record.chatRoomId, "开场了");
        assertEquals(6, rows(detail));

        for (int i = 0; i < 20; i++) {
            send(record.chatRoomId, "第" + i + "条");
            assertTrue(rows(detail) <= 15);
        }
        controller.pause();
        assertFalse(player.isPlaying());
        int left = rows(detail);
        controller.stop().destroy();
        send(record.chatRoomId, "还在吗");
        assertEquals(left, rows(detail));
    }

    @Test
    public void hostingCreatesTheBroadcastAndOpensItsChat() throws Exception {
        TestBackend.signedInMain("13800001003", "skate1003");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        answerPermissionScreen();
        StreamActivity stream = Robolectric.buildActivity(StreamActivity.class).setup().get();
        assertTrue(Dexter.isRequestOngoing());
        answerPermissionScreen();

        stream.findViewById(R.id.live_start).performClick();
        awaitToast("请输入标题");
        ((EditText) stream.findViewById(R.id.live_add_title)).setText("夜场公园");
        stream.findViewById(R.id.live_start).performClick();
        awaitToast("请添加一个封面");

        DeviceImages.addPhoto();
        stream.findViewById(R.id.live_add_cover).performClick();
        DeviceImages.pickFromGallery(stream);
        assertEquals(View.INVISIBLE, stream.findViewById(R.id.cover_text).getVisibility());
        stream.findViewById(R.id.live_start).performClick();
        awaitToast("请添加当前位置");
        stream.findViewById(R.id.live_location).performClick();
        Shadows.shadowOf(stream).receiveResult(Shadows.shadowOf(stream).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("com.elmetra.snowx.ACTION_LOCATION", "万科松花湖"));
        stream.findViewById(R.id.live_start).performClick();
        awaitToast("请添加相关话题");
        TopicItem park = new TopicItem();
        park.id = 5;
        park.name = "单板公园";
        ArrayList<TopicItem> topics = new ArrayList<>();
        topics.add(park);
        stream.findViewById(R.id.live_add_topic).performClick();
        Shadows.shadowOf(stream).receiveResult(Shadows.shadowOf(stream).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER", topics));

        stream.findViewById(R.id.live_start).performClick();
        TestBackend.await(() -> stream.getSupportFragmentManager().findFragmentByTag("stream_live_fragment") != null);
        awaitToast("加入成功");
        assertTrue(TestBackend.get("live_broadcast/living").contains("夜场公园"));
        LiveFragment live = (LiveFragment) stream.getSupportFragmentManager().findFragmentByTag("stream_live_fragment");
        RecyclerView messages = live.getView().findViewById(R.id.messages);
        assertEquals(5, messages.getAdapter().getItemCount());
        send(live.getArguments().<unnamed.Live>getParcelable("live").chatRoomId, "欢迎");
        assertEquals(6, messages.getAdapter().getItemCount());
        // Past fifteen messages the oldest go, one for each new one.
        for (int i = 0; i < 10; i++) {
            send(live.getArguments().<unnamed.Live>getParcelable("live").chatRoomId, "加油");
        }
        assertEquals(15, messages.getAdapter().getItemCount());

        stream.onBackPressed();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestBackend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(stream.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveEndFragment));
        stream.onBackPressed();
        TestBackend.await(() -> ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> stream.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof LiveEndFragment));
    }

    @Test
    public void myLiveRecordsListTheHostedBroadcastsAndDeleteOne() throws Exception {
        TestBackend.signedInMain("13800001001", "snow1001");
        TestBackend.post("live_broadcast/create", TestBackend.apiToken("13800001001", "snow1001"),
                "title", "周末刻滑", "position", "崇礼", "tagids", "5");
        LiveRecordActivity records = Robolectric.buildActivity(LiveRecordActivity.class).setup().get();
        TestBackend.awaitText(records, "周末刻滑");
        TestBackend.awaitText(records, "单板公园");
        assertFalse(records.findViewById(R.id.add_friend).isShown());

        RecyclerView list = records.findViewById(R.id.recycler);
        list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).findViewById(R.id.delete).performClick();
        awaitToast("删除成功！");
        assertFalse(TestBackend.get("live_broadcast/living").contains("周末刻滑"));
    }
}
