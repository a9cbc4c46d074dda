package com.elmetra.snowx.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.SurfaceTexture;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.elmetra.bowtie.image.PhotoLayout;
import com.elmetra.curtain.widget.VideoView;
import com.elmetra.bowtie.preview.ImagePreviewActivity;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.auth.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import unnamed.Article2;
import unnamed.ImageInfo;
import unnamed.SettingsStore;
import unnamed.BrowserData;
import unnamed.ClientInfoBridge;

/** Photo and video posts open with their content; sharing hands on to the share target. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    /** The post as a feed row hands it on. */
    private static Intent post(Class<?> screen, long id, String title, String summary) {
        Article2 article = new Article2();
        article.articleId = id;
        article.title = title;
        article.summary = summary;
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key_article", article);
    }

    @Test
    public void removedPostShowsTheInvalidPage() throws Exception {
        TestBackend.start();
        PhotoDetailActivity photo = Robolectric.buildActivity(PhotoDetailActivity.class,
                post(PhotoDetailActivity.class, 999, "", "")).setup().get();
        TestBackend.awaitText(photo, photo.getString(R.string.snow_invalid));
    }

    @Test
    public void videoPlaysAndPauses() throws Exception {
        TestBackend.start();
        SettingsStore.setUseMobile(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = post(VideoDetailActivity.class, 3, "周末联赛精彩进球", "第三节的反击。");
        Article2 article = intent.getParcelableExtra("key_article");
        article.videoUrl = System.getProperty("snowx.api") + "videos/goal.mp4";
        intent.putExtra("key_article", article);
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class, intent).setup().get();
        VideoView player = video.findViewById(R.id.video_view);
        // The screen's surface is the device's: it becomes available once the player shows.
        TestBackend.await(() -> JCMediaManager.textureView != null);
        JCMediaManager.textureView.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 480, 270);
        TestBackend.await(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING);
        player.togglePlay();
        TestBackend.await(() -> player.currentState == JCVideoPlayer.CURRENT_STATE_PAUSE);
    }

    @Test
    public void feedPhotoOpensFullScreenPagesAndIsSaved() throws Exception {
        TestBackend.start();
        // A photo post's row on the Discover tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.awaitText(main, "从穿板到刻滑的几张照片。");
        photoWall(main.getWindow().getDecorView()).getChildAt(0).performClick();
        Intent open = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), open.getComponent().getClassName());

        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, open).setup().get();
        int count = open.getParcelableArrayListExtra("IMAGE_INFO").size();
        TestBackend.awaitText(preview, "1/" + count);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        TestBackend.awaitText(preview, "2/" + count);

        ContextMenuBuilder menu = new ContextMenuBuilder(preview);
        View page = pager.getChildAt(pager.getChildCount() - 1).findViewById(R.id.pv);
        page.createContextMenu(menu);
        preview.onContextItemSelected(menu.getItem(0));
        TestBackend.await(() -> "已保存".equals(ShadowToast.getTextOfLatestToast()));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        TestBackend.await(() -> pictures.list() != null && pictures.list().length == 1);
    }

    @Test
    public void articleBodyTakesItsPageHeightAndOriginalLinkOpensInTheAppBrowser() throws Exception {
        TestBackend.start();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                post(ArticleDetailActivity.class, 1, "北大湖开板日", "今年第一场粉雪，雪道全开。")).setup().get();
        TestBackend.await(() -> detail.findViewById(R.id.source).hasOnClickListeners());
        // The body's page reports its height through the "android" bridge, and the view takes it.
        WebView body = (WebView) ((ViewGroup) detail.findViewById(R.id.webContainer)).getChildAt(0);
        ((ClientInfoBridge) Shadows.shadowOf(body).getJavascriptInterface("android")).resize(300);
        int expected = (int) (detail.getResources().getDisplayMetrics().density * 320 * body.getScaleY());
        TestBackend.await(() -> body.getLayoutParams().height == expected);
        detail.findViewById(R.id.source).performClick();
        Intent browser = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals("com.elmetra.snowx.ACTION_BROWSER", browser.getAction());
        assertTrue(((BrowserData) browser.getParcelableExtra("snow_x_data")).url.endsWith("web/north-lake.html"));
    }

    @Test
    public void ownPostIsDeletedFromItsMenu() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
        String token = TestBackend.apiToken("13800001003", "skate1003");
        TestBackend.post("find/publish", token, "text", "这条马上删掉");
        String mine = TestBackend.get("find/articles?uid=1003");
        Article2 article = new Article2();
        article.articleId = Long.parseLong(mine.replaceFirst("(?s).*?\"articleId\":(\\d+).*", "$1"));
        article.authorId = 1003;
        article.summary = "这条马上删掉";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra("key_article", article);
        ActivityController<PhotoDetailActivity> screen = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup();
        // Turned while the menu or its question shows, the screen comes back without them, and asks again.
        TestBackend.awaitText(screen.get(), "这条马上删掉");
        Shadows.shadowOf(screen.get()).clickMenuItem(R.id.action_more);
        screen.recreate();
        askToDelete(screen.get());
        screen.recreate();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("action_dialog"));
        PhotoDetailActivity photo = screen.get();
        askToDelete(photo);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(photo::isFinishing);
        assertTrue(!TestBackend.get("find/articles?uid=1003").contains("这条马上删掉"));
    }

    /** Picks delete from the post's menu and waits for the question. */
    private static void askToDelete(PhotoDetailActivity photo) throws Exception {
        TestBackend.awaitText(photo, "这条马上删掉");
        Shadows.shadowOf(photo).clickMenuItem(R.id.action_more);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ListView sheet = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("删除", sheet.getAdapter().getItem(0));
        sheet.performItemClick(sheet.getAdapter().getView(0, null, sheet), 0, 0);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null);
    }

    @Test
    public void lastCommentDeletedLeavesTheNoCommentRow() throws Exception {
        TestBackend.signedInMain("13800001003", "skate1003");
        String token = TestBackend.apiToken("13800001003", "skate1003");
        TestBackend.post("find/publish", token, "text", "只有一条评论的帖子");
        String mine = TestBackend.get("find/articles?uid=1003");
        Article2 article = new Article2();
        article.articleId = Long.parseLong(mine.replaceFirst("(?s).*?\"articleId\":(\\d+).*", "$1"));
        article.authorId = 1003;
        TestBackend.post("find/add_remark", token, "aid", String.valueOf(article.articleId), "content", "自己删掉这条");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoDetailActivity.class).putExtra("key_article", article);
        PhotoDetailActivity photo = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup().get();
        TestBackend.awaitText(photo, "自己删掉这条");

        TestBackend.near(photo, "自己删掉这条", R.id.delete).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.awaitText(photo, "暂无评论");
    }

    @Test
    public void photoWallSizesOnePhotoToItsCellAndEmptiesForAPostWithout() throws Exception {
        TestBackend.start();
        PhotoLayout wall = new PhotoLayout(Robolectric.buildActivity(MainActivity.class).setup().get());
        // 480 pixels make a unit of 40.5; one photo takes 12 units across and 9 down.
        wall.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ImageInfo one = new ImageInfo();
        one.url = System.getProperty("snowx.api") + "images/sample/photo_1.png";
        wall.setSize(Collections.singletonList(one));
        assertEquals(486, one.targetWidth);
        assertEquals(364, one.targetHeight);
        // The same view reused for a post without photos shows none.
        wall.setSize(new ArrayList<ImageInfo>());
        assertEquals(0, wall.getChildCount());
        assertEquals(View.GONE, wall.getVisibility());
    }

    /** The first photo wall with several pictures: the photo post's. */
    private static PhotoLayout photoWall(View view) {
        if (view instanceof PhotoLayout && ((PhotoLayout) view).getChildCount() > 1) {
            return (PhotoLayout) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            PhotoLayout wall = photoWall(((ViewGroup) view).getChildAt(i));
            if (wall != null) {
                return wall;
            }
        }
        return null;
    }
}
