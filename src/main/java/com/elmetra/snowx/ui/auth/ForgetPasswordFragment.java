/*
 * Drives the first step of a phone-based password reset: the user enters a mobile number, asks for
 * an SMS code, and submits the number and code to be checked. get_verify_code validates the
 * number, restarts a 60-second countdown that disables the send button, and asks ElmetraAuth to
 * send the SMS. next validates both fields, shows a loading dialog and asks ElmetraAuth to verify
 * them. On a verified pair it posts an ItemOption holding the number and code on the default
 * EventBus instead of navigating itself. While the fragment is resumed, an SMS broadcast receiver
 * fills the code field, and text watchers clear field errors as the user types.
 */
package com.elmetra.snowx.ui.auth;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.cauth.bean.ForgetPwdPhoneSMSReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneSMSRet;
import com.elmetra.cauth.bean.ForgetPwdPhoneVerifyReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneVerifyRet;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneSMSCallBack;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneVerifyCallBack;
import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

import unnamed.Logger;
import unnamed.Converter;
import unnamed.ToastUtils;
import unnamed.LoginUtils;
import unnamed.SmsReceiver;
import unnamed.ItemOption;
import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordFragment extends BaseFragment {

    @BindView(R.id.phone_layout)
    TextInputLayout phone_layout;
    @BindView(R.id.verify_code_layout)
    TextInputLayout verify_code_layout;
    @BindView(R.id.phone)
    TextInputEditText phone;
    @BindView(R.id.verify_code)
    TextInputEditText verify_code;
    @BindView(R.id.get_verify_code)
    TextView mGetVerifyCode;

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forget_pwd, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both watchers clear the layout error on any edit, so a check message stays only until
        // the user types again. Each listener added here is removed in onDestroyView().
        phone.addTextChangedListener(phoneWatcher);
        verify_code.addTextChangedListener(verifyCodeWatcher);
    }

    @Override
    public void onDestroyView() {
        phone.removeTextChangedListener(phoneWatcher);
        verify_code.removeTextChangedListener(verifyCodeWatcher);
        super.onDestroyView();
    }

    // Fills in the verification code taken from an incoming SMS
    private SmsReceiver smsReceiver = new SmsReceiver(new Converter<String, Void>() {
        @Override
        public Void apply(String code) {
            verify_code.setText(code);
            return null;
        }
    });

    @OnClick(R.id.next)
    public void next() {
        // The fields are checked in order, phone first. A null from either validator ends the
        // method before any dialog or request, so nothing has to be undone.
        final String phoneStr = LoginUtils.validateMobile(phone, phone_layout);
        if (phoneStr == null) return;
        // This local name shadows the field, which is why the field and its layout are reached
        // through this.
        final String verify_code = LoginUtils.validateVerifyCode(this.verify_code, this.verify_code_layout);
        if (verify_code == null) return;
        // The dialog is hidden as the first step of onResponse, so every reply closes it, whether
        // it succeeds or not.
        loading.show(getChildFragmentManager());
        ForgetPwdPhoneVerifyReq verifyReq = new ForgetPwdPhoneVerifyReq();
        verifyReq.mobile = phoneStr;
        verifyReq.code = verify_code;
        ElmetraAuth.getInstance().forgetPasswordByPhoneVerify(verifyReq, new ForgetPasswordByPhoneVerifyCallBack() {
            @Override
            public void onResponse(ForgetPwdPhoneVerifyRet ret) {
                loading.dismiss();
                if (ret != null) {
                    // Status is compared to "ok" ignoring case. A null status falls to the else
                    // branch and shows the server's description.
                    if (ret.status != null && ret.status.toLowerCase().equals("ok")) {
                        // label carries the phone number and value carries the verification code,
                        // so any subscriber to ItemOption on the default bus receives both.
                        final ItemOption option = new ItemOption(1);
                        option.label = phoneStr;
                        option.value = verify_code;
                        EventBus.getDefault().post(option);
                    } else {
                        ToastUtils.show(ret.description);
                    }
                } else {
                    // A null reply gets a fixed failure message instead of a server description.
                    ToastUtils.show("验证码校验失败");
                }
            }
        });

    }
    /**
     * Shared by next() and its callback, and created once per fragment instance.
     */
    private Loading loading = Loading.newInstance();
    @OnClick(R.id.get_verify_code)
    public void get_verify_code() {
        // Unlike next(), a bad number here also shows a toast and moves focus back to the phone
        // field.
        String phoneStr =LoginUtils.validateMobile(phone, phone_layout);
        if (phoneStr == null) {
            showToast("请输入正确的大陆手机号");
            phone.requestFocus();
        } else {
            // Calling cancel() before start() resets a countdown that may still be running, so
            // each accepted request gets the full 60 seconds. The timer starts before the reply
            // arrives, so the button stays disabled even if sending fails.
            verifyCodeTimer.cancel();
            verifyCodeTimer.start();
            ForgetPwdPhoneSMSReq phoneSMSReq = new ForgetPwdPhoneSMSReq();
            phoneSMSReq.mobile = phoneStr;
            ElmetraAuth.getInstance().forgetPasswordByPhoneSMS(phoneSMSReq, new ForgetPasswordByPhoneSMSCallBack() {

                @Override
                public void onResponse(ForgetPwdPhoneSMSRet ret) {
                    // A null reply is ignored without a message, and the countdown keeps running
                    // either way.
                    if (ret != null) {
                        Logger.warn("status" + ret.status + " description:" + ret.description);
                        if (ret.status != null && ret.status.toLowerCase().equals("ok")) {
                            showToast("短信验证码已成功发送");
                        } else {
                            showToast(ret.description);
                        }
                    }
                }
            });
        }
    }

    /**
     * Only afterTextChanged acts. Setting an empty error removes any message shown on
     * phone_layout.
     */
    TextWatcher phoneWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            phone_layout.setError("");
        }
    };


    /**
     * Same pattern as phoneWatcher, applied to verify_code_layout.
     */
    TextWatcher verifyCodeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            verify_code_layout.setError("");
        }
    };

    /**
     * Counts down 60,000 ms in 1,000 ms steps. Each tick keeps the button disabled and shows the
     * whole seconds left: at 45,300 ms remaining, 45300 / 1000 gives 45 and the label reads "45s".
     * A tick at a full 60,000 ms gives 60, which the cm < 60 check skips, so the previous label
     * stays.
     */
    CountDownTimer verifyCodeTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetVerifyCode.setEnabled(false);
            int cm = (int) (millisUntilFinished / 1000);
            if (cm < 60) {
                mGetVerifyCode.setText(String.format("%ds", cm));
            }
        }

        @Override
        public void onFinish() {
            // When the count ends, the button is enabled again and shows the re_verify_code
            // string.
            mGetVerifyCode.setEnabled(true);
            mGetVerifyCode.setText(R.string.re_verify_code);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Listens for the SMS_RECEIVED broadcast action, with a filter priority of 1000.
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.setPriority(1000);
        // The receiver is registered on every resume and unregistered in onPause, so it is active
        // only while the fragment is in the foreground and is never registered twice.
        getActivity().registerReceiver(smsReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().unregisterReceiver(smsReceiver);
    }
}
