package com.elmetra.snowx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.elmetra.snow.widget.SwitchView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.CacheDirs;
import unnamed.SettingsStore;

/** Settings: notification toggles are kept; comment privacy reaches the account; feedback opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void togglesAreKeptAndCommentSettingIsSent() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();

        boolean likes = SettingsStore.isUseLike();
        ((SwitchView) settings.findViewById(R.id.like_me)).setChecked(!likes);
        assertEquals(!likes, SettingsStore.isUseLike());

        boolean comments = SettingsStore.isUseComment();
        ((SwitchView) settings.findViewById(R.id.comment_me)).setChecked(!comments);
        String sent = comments ? "N" : "Y";
        TestBackend.await(() -> TestBackend.get("my/user_info?uid=1003").contains("\"commentValid\":\"" + sent + "\""));

        settings.findViewById(R.id.feedback).performClick();
        assertEquals("com.elmetra.snowx.ACTION_FEEDBACK", Shadows.shadowOf(settings).getNextStartedActivity().getAction());
    }

    @Test
    public void clearCacheShareRateLicenceWeiboAndAbout() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
        SettingsStore.putOrRemove("bind_weibo_token", "{\"nickname\":\"雪友微博\"}");
        File cached = new File(CacheDirs.getResourceDir(RuntimeEnvironment.getApplication()), "images/a.jpg");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).write(new byte[2 * 1024 * 1024]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        TestBackend.awaitText(settings, "|2M");

        click(settings, R.id.clean_cache);
        TestBackend.awaitText(settings, "|0M");
        assertFalse(cached.exists());

        Fragment page = settings.getSupportFragmentManager().findFragmentById(R.id.container);
        click(settings, R.id.share);
        TestBackend.await(() -> page.getChildFragmentManager().findFragmentByTag("share") != null);

        click(settings, R.id.mark);
        Intent chooser = Shadows.shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("market://details?id=com.elmetra.snowx",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());

        click(settings, R.id.license);
        TestBackend.await(() -> page.getChildFragmentManager().findFragmentByTag("license") != null);
        WebView licence = (WebView) page.getChildFragmentManager().findFragmentByTag("license").getView();
        assertTrue(Shadows.shadowOf(licence).getLastLoadDataWithBaseURL().data.contains("<h1>Open-source licences</h1>"));

        TestBackend.awaitText(settings, "雪友微博");
        click(settings, R.id.weibo);
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.awaitText(settings, "未绑定");
        click(settings, R.id.weibo);
        TestBackend.await(() -> "未安装微博".equals(ShadowToast.getTextOfLatestToast()));

        click(settings, R.id.about);
        TestBackend.awaitText(settings, "Android 版");
        assertNotNull(settings.findViewById(R.id.rl_wechat_official_accounts));
        settings.onBackPressed();
        TestBackend.await(() -> settings.getSupportFragmentManager().getBackStackEntryCount() == 0);
    }

    /** A bound click turns clicks off until the main looper runs once, as between two taps. */
    private static void click(SettingActivity settings, int id) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(id).performClick();
    }
}
