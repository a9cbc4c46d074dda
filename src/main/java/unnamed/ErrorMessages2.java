/*
 * Turns a Throwable into a user-facing message, optionally shows it as a toast, and returns it.
 * Connection, unknown-host, socket and timeout exceptions map to fixed built-in texts; every other
 * type uses the exception's own message. An empty result falls back to defaultMessage. A
 * UserStateException also resets the login state and suppresses the toast when the user is not
 * logged in.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.elmetra.persistent.api.exception.AcquireCodeTimeLimitException;
import com.elmetra.persistent.api.exception.ErrorResultException;
import com.elmetra.persistent.api.exception.InvalidStateException;
import com.elmetra.persistent.api.exception.UserStateException;
import com.elmetra.snowx.SnowXApp;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorMessages2 {

    /**
     * This overload always allows the toast.
     */
    public static String getErrorMessage(Throwable throwable, String defaultMessage) {
        return getErrorMessage(throwable, defaultMessage, true);
    }

    public static String getErrorMessage(Throwable throwable, String defaultMessage, boolean show) {
        String errorMessage;

        if (Logger.isDebug()) {
            Logger.warn("  " + throwable.getMessage());
        }

        // ConnectException is a subclass of SocketException, so it has to be tested before
        // SocketException to get its own text.
        if (throwable instanceof ConnectException) {
            errorMessage = "请检查网络连接";
        } else if (throwable instanceof UnknownHostException) {
            errorMessage = "暂无网络，你好像断网了";
        } else if (throwable instanceof SocketException) {
            errorMessage = "暂无网络，你好像断网了";
        } else if (throwable instanceof UserStateException) {
            errorMessage = throwable.getMessage();
            // The toast is forced off only when logged out; the reset below runs in both cases.
            if (!SnowXApp.isLoggedIn()) {
                show = false;
            }
            resetUserState();
        } else if (throwable instanceof ErrorResultException) {
            errorMessage = throwable.getMessage();
        } else if (throwable instanceof SocketTimeoutException) {
            errorMessage = "请求服务器超时";
        } else if (throwable instanceof AcquireCodeTimeLimitException) {
            errorMessage = throwable.getMessage();
        } else if (throwable instanceof InvalidStateException) {
            errorMessage = throwable.getMessage();
        }else {
            errorMessage = throwable.getMessage();
        }

        // A null or empty message is replaced by defaultMessage. If that is empty too, nothing is
        // shown and the empty value is returned.
        errorMessage = TextUtils.isEmpty(errorMessage) ? defaultMessage : errorMessage;

        if (show && !TextUtils.isEmpty(errorMessage)) {
            ToastUtils.show(errorMessage);
        }

        return errorMessage;
    }

    // Posts the state events around clearing the login.
    private static void resetUserState() {
        EventBus.getDefault().post(new ToggleState(false));
        LoginUtils.logout2();
        EventBus.getDefault().post(new FlagHolder(true));
    }
}
