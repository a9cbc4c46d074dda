package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.elmetra.cauth.bean.LoginExRet;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Sign-in and sharing through QQ. The QQ SDK's answer is handed to the caller: a failure as its
 * message, a sign-in as the QQ access token.
 */
public class QqLoginManager {
    private static QqLoginManager instance;
    private Tencent tencent;

    public interface Callback {
        void onSuccess(LoginExRet ret);

        void onError(String message);
    }

    public static synchronized QqLoginManager getInstance() {
        if (instance == null) {
            instance = new QqLoginManager();
        }
        return instance;
    }

    /** Drops the SDK handle; the next call starts a new one. */
    public static synchronized void reset() {
        if (instance != null) {
            instance.tencent = null;
        }
    }

    public static synchronized void release() {
        instance = null;
    }

    private Tencent tencent(Activity activity) {
        if (tencent == null) {
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
        }
        return tencent;
    }

    public void login(Activity activity, final Callback callback) {
        tencent(activity).login(activity, "all", new IUiListener() {
            @Override
            public void onComplete(Object response) {
                LoginExRet ret = new LoginExRet();
                ret.status = "ok";
                ret.accessToken = String.valueOf(response);
                callback.onSuccess(ret);
            }

            @Override
            public void onError(UiError error) {
                callback.onError(error.errorMessage);
            }

            @Override
            public void onCancel() {
                callback.onError("取消授权");
            }
        });
    }

    /** Shares the page the arguments describe to QQ. */
    public void login(Activity activity, Bundle shareArgs, IUiListener listener) {
        tencent(activity).shareToQQ(activity, shareArgs, listener);
    }
}
