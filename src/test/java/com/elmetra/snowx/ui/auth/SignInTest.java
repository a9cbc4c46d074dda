package com.elmetra.snowx.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;

import com.elmetra.persistent.realm.Account;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import unnamed.AccountDao;
import unnamed.AuthDao;

/** Signing in from the sign-in dialog that the Publish tab opens when signed out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        TestBackend.signedOut();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the dialog from the Publish tab, then signs in there. */
    private void signIn(String account, String password) throws Exception {
        ((ViewGroup) main.findViewById(R.id.navigation_bar)).getChildAt(2).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("is_login"));
        TestBackend.signIn(main, account, password);
    }

    @Test
    public void passwordSignInStoresTheAccount() throws Exception {
        signIn("13800001002", "ice1002");
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SnowXApp.isLoggedIn();
            }
        });
        Account account = AccountDao.getInstance().findByUid(AuthDao.getInstance().getLoginUid());
        assertNotNull(account);
        assertEquals("冰场阿北", account.nickname);
    }

    @Test
    public void wrongPasswordIsRefusedAndStoresNothing() throws Exception {
        signIn("13800001002", "wrong-pass");
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals(main.getString(R.string.login_ret_password_error), ShadowToast.getTextOfLatestToast());
        assertFalse(SnowXApp.isLoggedIn());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() throws Exception {
        signIn("13800001002", "");
        TestBackend.await(() -> true);
        TextInputLayout layout = (TextInputLayout) main.getSupportFragmentManager().findFragmentByTag("is_login")
                .getView().findViewById(R.id.password_layout);
        assertEquals("请输入密码", String.valueOf(layout.getError()));
        assertFalse(SnowXApp.isLoggedIn());
    }

    @Test
    public void thirdPartySignInWithoutTheirAppIsRefused() throws Exception {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int button : new int[]{R.id.login_wx, R.id.login_qq, R.id.login_sina}) {
            ShadowToast.reset();
            TestBackend.openSignIn(main).findViewById(button).performClick();
            TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
            assertFalse(SnowXApp.isLoggedIn());
            texts.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(java.util.Arrays.asList("未安装微信", "未安装QQ", "未安装微博"), texts);
    }
}
