package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.elmetra.cauth.bean.LoginExRet;

/**
 * Sign-in through Weibo. Weibo's SDK and app can't be had here (the old SDK is a stand-in), so
 * every sign-in reports that Weibo is not installed.
 */
public class WeiboLoginManager {
    private static WeiboLoginManager instance;
    private Callback pending;

    public interface Callback {
        void onSuccess(LoginExRet ret);

        void onError(String message);
    }

    public static synchronized WeiboLoginManager getInstance() {
        if (instance == null) {
            instance = new WeiboLoginManager();
        }
        return instance;
    }

    public void login(Activity activity, Callback callback) {
        pending = callback;
        fail("未安装微博");
    }

    public void loginWithoutSso(Activity activity, Callback callback) {
        pending = callback;
        fail("无法连接微博");
    }

    /** No Weibo screen is ever started, so no result comes back to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void fail(String message) {
        Callback callback = pending;
        pending = null;
        if (callback != null) {
            callback.onError(message);
        }
    }

    public void reset() {
        pending = null;
    }

    public void release() {
        pending = null;
        instance = null;
    }
}
