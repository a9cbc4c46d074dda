package com.elmetra.snowx.ui.auth;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.SnowServer;

/** Forgot password: SMS code, verify, new password; then only the new password signs in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

    private static boolean accepted(String password) throws Exception {
        Request request = new Request.Builder().url(System.getProperty("snowx.auth") + "/token").post(RequestBody.create(
                MediaType.parse("application/json"), "{\"email\":\"13800001004\",\"password\":\"" + password + "\"}")).build();
        return new OkHttpClient().newCall(request).execute().isSuccessful();
    }

    @Test
    public void resetBySmsThenOnlyTheNewPasswordWorks() throws Exception {
        SnowServer server = TestBackend.start();
        TestBackend.signedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.openSignIn(main).findViewById(R.id.forget).performClick();
        Intent forgot = Shadows.shadowOf(main).getNextStartedActivity();
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, forgot).setup().get();
        ((EditText) account.findViewById(R.id.phone)).setText("13800001004");
        account.findViewById(R.id.get_verify_code).performClick();
        TestBackend.await(() -> server.smsCode("13800001004") != null);
        ((EditText) account.findViewById(R.id.verify_code)).setText(server.smsCode("13800001004"));
        account.findViewById(R.id.next).performClick();
        TestBackend.await(() -> account.findViewById(R.id.password) != null);

        ((EditText) account.findViewById(R.id.password)).setText("fresh-snow-7");
        account.findViewById(R.id.finish).performClick();
        TestBackend.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(accepted("fresh-snow-7"));
        assertFalse(accepted("board1004"));
    }
}
