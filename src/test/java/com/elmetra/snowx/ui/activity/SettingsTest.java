package com.elmetra.snowx.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.elmetra.snow.widget.SwitchView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import unnamed.SettingsStore;

/** Settings: notification toggles are kept; comment privacy reaches the account; feedback opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void togglesAreKeptAndCommentSettingIsSent() throws Exception {
        TestBackend.start();
        TestBackend.signedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.signIn(main, "13800001003", "skate1003");
        TestBackend.await(() -> SnowXApp.isLoggedIn());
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
}
