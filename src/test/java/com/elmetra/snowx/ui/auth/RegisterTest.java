package com.elmetra.snowx.ui.auth;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import server.SnowServer;
import unnamed.AccountDao;

/** Registering with a phone and an SMS code signs the new user in and asks for a nickname. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void registerWithSmsCodeThenNickname() throws Exception {
        final SnowServer server = TestBackend.start();
        TestBackend.signedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View dialog = TestBackend.openSignIn(main);

        ((EditText) dialog.findViewById(R.id.register_phone)).setText("13900000009");
        dialog.findViewById(R.id.get_verify_code).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "短信验证码已成功发送".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        ((EditText) dialog.findViewById(R.id.register_password)).setText("powder2026");
        ((EditText) dialog.findViewById(R.id.verify_code)).setText(server.smsCode("13900000009"));
        dialog.findViewById(R.id.next).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SnowXApp.isLoggedIn();
            }
        });
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("key_id", -1));

        // The nickname step: a taken name is refused with the code's text, a free one is saved.
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        ((EditText) account.findViewById(R.id.nick_name)).setText("冰场阿北");
        account.findViewById(R.id.finish).performClick();
        TestBackend.await(() -> "该昵称已被占用".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) account.findViewById(R.id.nick_name)).setText("新来的雪友");
        account.findViewById(R.id.finish).performClick();
        TestBackend.await(() -> account.isFinishing());
        assertEquals("新来的雪友", AccountDao.getInstance().findByUid(SnowXApp.getUid()).nickname);
        // The new rider's profile shows no bio yet, rather than the word null.
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent(main, UserInfoActivity.class)
                .putExtra("key_id", Long.parseLong(SnowXApp.getUid()))).setup().get();
        TestBackend.awaitText(profile, "新来的雪友");
        ArrayList<View> nulls = new ArrayList<>();
        profile.getWindow().getDecorView().findViewsWithText(nulls, "null", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, nulls.size());
    }
}
