/*
 * Handles sign-in and sign-up on top of BaseLoginFragment, whose inputs and hooks it fills in.
 * Password login, phone registration and the WeChat, Weibo and QQ logins all end in
 * loginWithAccessToken. That method trades the ElmetraAuth access token for an app Auth through
 * AuthService, stores the token and account, posts ToggleState(true) and dismisses the fragment.
 * Registration first registers the phone, then logs in with the same phone and password through
 * requestLogin, marked as coming from registration. The single Loading dialog is shown when a flow
 * starts and is dismissed on each failure branch or after the account is saved.
 */
package com.elmetra.snowx.ui.auth;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.cauth.bean.GetVeirfyRet;
import com.elmetra.cauth.bean.GetVerifyReq;
import com.elmetra.cauth.bean.LoginExRet;
import com.elmetra.cauth.bean.LoginReq;
import com.elmetra.cauth.bean.LoginRet;
import com.elmetra.cauth.bean.RegistReq;
import com.elmetra.cauth.bean.RegistRet;
import com.elmetra.cauth.callback.GetVerifyCallBack;
import com.elmetra.cauth.callback.LoginCallBack;
import com.elmetra.cauth.callback.RegistCallBack;
import com.elmetra.persistent.api.service.AuthService;
import com.elmetra.persistent.realm.Account;
import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;

import unnamed.Analytics;
import unnamed.KeyboardUtils;
import unnamed.QqLoginManager;
import unnamed.WeiboLoginManager;
import unnamed.WeChatLoginManager;
import unnamed.SettingsStore;
import unnamed.Logger;
import unnamed.HttpClientProvider;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.AccountDao;
import unnamed.AuthDao;
import unnamed.Auth;
import unnamed.ErrorMessages2;
import unnamed.LoginUtils;
import unnamed.ToggleState;
import org.greenrobot.eventbus.EventBus;
import unnamed.ApiSubscriber;
import android.support.v4.app.FragmentManager;

public class LoginFragment extends BaseLoginFragment {

    /**
     * One dialog instance is shared by every flow. A flow that reaches loginWithAccessToken leaves
     * it showing until that call ends.
     */
    Loading loading = Loading.newInstance();

    private static LoginFragment initTabs() {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    /**
     * Uses the tag "is_login" to keep a single instance. A null manager does nothing, a missing
     * fragment is created and shown under the tag, and an existing one is shown again with a new
     * transaction instead of adding a second copy.
     */
    public static void show2(FragmentManager fm) {
        if (fm == null) {
            return;
        }
        Fragment currentFragment = fm.findFragmentByTag("is_login");
        if (currentFragment == null) {
            initTabs().show(fm, "is_login");
        } else {
            fm.beginTransaction().show(currentFragment).commit();
        }
    }


    @Override
    protected void onLoginWx() {
        // The dialog is not dismissed on success here; it stays up through loginWithAccessToken,
        // which dismisses it.
        loading.show(getChildFragmentManager());
        WeChatLoginManager.getInstance().setCallback(new WeChatLoginManager.Callback() {

            @Override
            public void onSuccess(LoginExRet ret) {
                loginWithAccessToken(ret.accessToken, false);
            }

            @Override
            public void onError(String message) {
                loading.dismiss();
                showToast(message);
            }
        }).login();
    }

    @Override
    protected void onLoginSina() {
        loading.show(getChildFragmentManager());
        // Weibo and QQ take the activity for their login flow and report back through the same
        // success and error shape as WeChat.
        WeiboLoginManager.getInstance().login(getActivity(), new WeiboLoginManager.Callback() {
            @Override
            public void onSuccess(LoginExRet result) {
                loginWithAccessToken(result.accessToken, false);
            }

            @Override
            public void onError(String message) {
                loading.dismiss();
                showToast(message);
            }
        });
    }

    @Override
    protected void onLoginQq() {
        loading.show(getChildFragmentManager());
        QqLoginManager.getInstance().login(getActivity(), new QqLoginManager.Callback() {
            @Override
            public void onSuccess(LoginExRet ret) {
                loginWithAccessToken(ret.accessToken, false);
            }

            @Override
            public void onError(String message) {
                loading.dismiss();
                showToast(message);
            }
        });
    }

    @Override
    protected void onGetVerifyCode() {
        // The raw trimmed text is what gets sent; validateMobile is called only as a check, with
        // null for the layout, and the toast below reports a bad number.
        String phoneStr = mRegisterPhone.getText().toString().trim();
        if (LoginUtils.validateMobile(mRegisterPhone, null) == null) {
            showToast("请输入正确的手机号");
        } else {
            // The countdown restarts before the request, which disables resending for its
            // duration; the failure branch below undoes this.
            countDownTimer.cancel();
            countDownTimer.start();
            GetVerifyReq getVerifyReq = new GetVerifyReq();
            getVerifyReq.phoneStr = phoneStr;
            // The area code is fixed, so every code request here goes out under that same code.
            getVerifyReq.areaCode = "86";
            ElmetraAuth.getInstance().getVerify(getVerifyReq, new GetVerifyCallBack() {

                @Override
                public void onResponse(GetVeirfyRet ret) {
                    if (ret != null) {
                        Logger.warn("status" + ret.status + " description:" + ret.description);
                        if (ret.status != null && ret.status.toLowerCase().equals("ok")) {
                            showToast("短信验证码已成功发送");
                        } else {
                            showToast(ret.description);
                            // On a refused request, the countdown is stopped and the button
                            // restored at once, so the user can retry without waiting.
                            countDownTimer.cancel();
                            mGetVerifyCode.setEnabled(true);
                            mGetVerifyCode.setText(R.string.re_verify_code);

                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onForgetPassword() {
        Intent intent = new Intent(getActivity(), AccountActivity.class);
        intent.putExtra("key_id", 0);
        startActivity(intent);
    }

    @Override
    protected void onNext() {
        // The checks run phone, then password, then verification code. The first one that fails
        // returns before the keyboard is hidden or anything is sent.
        final String phone = LoginUtils.validateMobile(mRegisterPhone, mRegisterPhoneLayout);
        if (phone == null) return;
        final String password = LoginUtils.validatePassword(mRegisterPassword, mRegisterPasswordLayout);
        if (password == null) return;
        final String verifyCode = LoginUtils.validateVerifyCode(mVerifyCode, mVerifyCodeLayout);
        if (verifyCode == null) return;
        KeyboardUtils.hideKeyboard(mRegisterPhone, mRegisterPassword, mVerifyCode);
        loading.show(getChildFragmentManager());
        RegistReq regist = new RegistReq();
        regist.areaCode = "86";
        regist.phone = phone;
        regist.password = password;
        regist.verifyCode = verifyCode;
        // Registration is always sent with an empty portrait.
        regist.portrait = "";
        ElmetraAuth.getInstance().regist(regist, new RegistCallBack() {

            @Override
            public void onResponse(RegistRet ret) {
                if (ret != null) {
                    Logger.warn(ret.status + "--" + ret.description);
                    // A successful registration keeps the loading dialog up and logs straight in
                    // with the same phone and password. It passes fromRegister as true, so the
                    // account page opens afterwards.
                    if ("ok".equalsIgnoreCase(ret.status)) {
                        LoginReq loginReq = new LoginReq();
                        loginReq.account = phone;
                        loginReq.password = password;
                        requestLogin(loginReq, true);
                    } else {
                        showToast(ret.description);
                        loading.dismiss();
                    }
                } else {
                    // A null reply gets a fixed failure message and closes the dialog.
                    showToast("注册失败");
                    loading.dismiss();
                }
            }
        });
    }

    @Override
    protected void onLogin() {
        final String account = LoginUtils.validateAccount(mLoginPhone, mPhoneLayout);
        if (account == null) return;
        final String password = LoginUtils.validatePassword(mLoginPassword, mPasswordLayout);
        if (password == null) return;
        LoginReq loginReq = new LoginReq();
        loginReq.account = account;
        loginReq.password = password;
        loading.show(getChildFragmentManager());
        requestLogin(loginReq, false);
    }

    /**
     * Shared by password login and post-registration login. fromRegister only changes the fallback
     * message here and is passed on to loginWithAccessToken.
     */
    private void requestLogin(LoginReq loginReq, final boolean fromRegister) {
        Logger.warnExecute();
        ElmetraAuth.getInstance().login(loginReq, new LoginCallBack() {

            @Override
            public void onResponse(LoginRet ret) {
                if (ret != null) {
                    if ("ok".equalsIgnoreCase(ret.status)) {
                        loginWithAccessToken(ret.accessToken, fromRegister);
                    } else {
                        loading.dismiss();
                        // The message is the server description if there is one. Without it, a
                        // login that followed a registration shows one fixed text and a plain
                        // login shows another.
                        showToast(ret.description != null ? ret.description : fromRegister ? "请重新登录" : "登录失败");
                    }
                } else {
                    loading.dismiss();
                    showToast("登录失败");
                }
            }
        });

    }

    private void loginWithAccessToken(String accessToken, final boolean fromRegister) {
        // Exchanges the access token, together with the stored config token, for an Auth result
        // through AuthService.
        ApiFactory.createService(AuthService.class).login(accessToken, SettingsStore.getConfigToken())
                .subscribe(new ApiSubscriber<ApiResult<Auth>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed exchange closes the dialog and leaves the fragment open for
                        // another attempt.
                        ErrorMessages2.getErrorMessage(e, "认证失败,请重试");
                        loading.dismiss();
                    }

                    @Override
                    public void onNext(ApiResult<Auth> result) {
                        final Auth data = result.result;
                        final String uid = data.uid;
                        // The new token is saved and installed in the HTTP client before the
                        // account is written, so later API calls use it.
                        AuthDao.getInstance().saveAuth(data.uid, true, data.token);
                        HttpClientProvider.resetClient(data.token);
                        // An existing Account for the uid is updated in place; otherwise a new one
                        // is created with only the uid set. Nickname and gender are copied only
                        // when userInfo is present, so otherwise an existing account keeps its old
                        // values.
                        Account account = AccountDao.getInstance().findByUid(uid);
                        if (account == null) {
                            account = new Account();
                            account.uid = uid;
                        }
                        account.login = true;
                        account.token = data.token;
                        if (data.userInfo != null) {
                            account.nickname = data.userInfo.nickName;
                            account.gender = data.userInfo.gender;
                        }
                        AccountDao.getInstance().save(account);
                        loading.dismiss();
                        // Announces the login to any subscriber of ToggleState on the default bus.
                        EventBus.getDefault().post(new ToggleState(true));

                        Analytics.getInstance().setUser(account.nickname, account.uid);

                        // A just-registered account, or one the server marks as new, opens
                        // AccountActivity with key_id 2 before the login fragment is dismissed.
                        if (fromRegister || data.isNewUser) {
                            Intent intent = new Intent(LoginFragment.this.getActivity(), AccountActivity.class);
                            intent.putExtra("key_id", 2);
                            LoginFragment.this.startActivity(intent);
                            KeyboardUtils.hideKeyboard(mRegisterPhone, mRegisterPassword, mVerifyCode);
                        }

                        LoginFragment.this.dismiss();
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Each social login manager is reset once the view goes away, after the base class
        // cleanup.
        WeChatLoginManager.getInstance().reset();
        QqLoginManager.reset();
        WeiboLoginManager.getInstance().reset();
    }

    public String getPageName() {
        return "登录";
    }
}
