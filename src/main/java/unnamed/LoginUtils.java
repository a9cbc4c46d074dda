/*
 * Validates login form fields and performs logout. Each validator reads the field's trimmed text
 * and returns it when it passes; otherwise it returns null after setting an error on the layout
 * when one is given, so callers test for null and may pass a null layout to skip the message.
 * logout2 clears the analytics user, sends a logout request, resets the session at once, and after
 * a short delay clears cookies, settings and stored user data on background threads.
 */
package unnamed;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.TextUtils;

import com.elmetra.persistent.api.service.AuthService;

import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

public final class LoginUtils {

    /**
     * Accepts any trimmed text of at least five characters without checking its format, e.g.
     * "1234" fails and "abcde" passes.
     */
    public static String validateAccount(TextInputEditText editText, TextInputLayout layout) {

        final String account = editText.getText().toString().trim();

        if (account.length() < 5) {

            if (layout != null) {
                layout.setError("请输入手机号/邮箱");
            }
            return null;
        }
        return account;
    }

    public static String validateMobile(TextInputEditText editText, TextInputLayout layout) {

        final String mobile = editText.getText().toString().trim();

        // Format rules live in TextValidator.isMobile; the trimmed text is what gets checked and
        // returned.
        if (!TextValidator.isMobile(mobile)) {

            if (layout != null) {
                layout.setError("请输入中国大陆手机号");
            }
            return null;
        }
        return mobile;
    }

    /**
     * Accepts a trimmed password of 6 to 20 characters inclusive, e.g. 5 or 21 characters fail;
     * the empty check runs first so an empty field gets its own message rather than the too-short
     * one.
     */
    public static String validatePassword(TextInputEditText editText, TextInputLayout layout) {

        // Trimming means leading or trailing spaces are neither counted nor returned, so "  abc123
        // " passes as "abc123".
        String password = editText.getText().toString().trim();

        if (TextUtils.isEmpty(password)) {

            if (layout != null) {
                layout.setError("请输入密码");
            }
            return null;
        }

        if (password.length() < 6) {
            if (layout != null) {
                layout.setError("密码至少需要6位");
            }
            return null;
        }

        if (password.length() > 20) {
            if (layout != null) {
                layout.setError("密码不能超过20位");
            }
            return null;
        }
        return password;
    }


    /**
     * Requires exactly six characters after trimming, with no digit check, e.g. "12345" and
     * "1234567" both get the wrong-length error.
     */
    public static String validateVerifyCode(TextInputEditText editText, TextInputLayout layout) {

        final String code = editText.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            if (layout != null) {
                layout.setError("请输入验证码");
            }
            return null;
        }

        if (code.length() != 6) {
            if (layout != null) {
                layout.setError("验证码位数不正确");
            }
            return null;
        }
        return code;
    }

    /**
     * The logout request and the local cleanup run independently, so local data is cleared whether
     * or not the server call succeeds.
     */
    public static void logout2() {
        Analytics.getInstance().setUser(null, null);

        // The request runs on the io scheduler, and a failure ends in the empty onError with no
        // retry or message.
        ApiFactory.getRetrofit()
                .create(AuthService.class).logout()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<ApiResult<Auth>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ApiResult<Auth> result) {
                        // On success the token from the response is handed to
                        // HttpClientProvider.resetClient.
                        HttpClientProvider.resetClient(result.result.token);
                    }
                });

        // Cleanup starts after a 200 ms delay: first clearCookies, whose boolean result is then
        // passed through unchanged after settings are reinitialised and user data is cleared.
        Observable.just(true)
                .delay(200L, TimeUnit.MILLISECONDS)
                .map(new Func1() {
                    // A raw Func1 must implement call(Object); it casts and delegates to the typed
                    // overload below, which Java picks as the more specific match.
                    @Override
                    public Object call(Object o) {
                        return call((Boolean) o);
                    }

                    public Boolean call(Boolean logout) {
                        return HttpClientProvider.clearCookies();
                    }
                })
                .map(new Func1() {
                    @Override
                    public Object call(Object o) {
                        return call((Boolean) o);
                    }

                    public Boolean call(Boolean logout) {
                        SettingsStore.initConfig();
                        SnowDatabaseHelper.clearUserData();
                        return logout;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean logout) {

                    }
                });
        // Runs on the calling thread right after both subscriptions are set up, without waiting
        // for either the request or the delayed cleanup.
        UserSession.getInstance().reset();
    }
}
