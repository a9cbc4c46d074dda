/*
 * Final step of the phone password reset. The fragment receives the phone number and verification
 * code as arguments, lets the user type a new password, and sends all three to ElmetraAuth.
 * finish() checks the trimmed password locally first, shows a loading dialog, and closes the host
 * activity on an "ok" status. The fragment acts as its own TextWatcher, so any edit clears the
 * error on the password layout.
 */
package com.elmetra.snowx.ui.auth;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.cauth.bean.ForgetPwdPhoneResetReq;
import com.elmetra.cauth.bean.ForgetPwdPhoneResetRet;
import com.elmetra.cauth.callback.ForgetPasswordByPhoneResetCallBack;
import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseFragment;

import unnamed.Logger;

public class ResetPasswordFragment extends BaseFragment implements TextWatcher {

    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;
    @BindView(R.id.password)
    TextInputEditText mPassword;

    /**
     * Phone and code travel in the argument bundle under "phone" and "code", which finish() reads
     * back. Arguments are kept when the fragment is re-created.
     */
    public static ResetPasswordFragment newInstance(String phone, String verifyCode) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle data = new Bundle();
        data.putString("phone", phone);
        data.putString("code", verifyCode);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removed in onDestroyView(), keeping the add and remove paired.
        mPassword.addTextChangedListener(this);
        // Focus goes to the password field as soon as the view exists.
        mPassword.setFocusable(true);
        mPassword.requestFocus();
    }

    @Override
    public void onDestroyView() {
        mPassword.removeTextChangedListener(this);
        super.onDestroyView();
    }

    @OnClick(R.id.finish)
    public void finish() {
        // Example: "  abc12 " trims to "abc12", which has length 5 and is refused as too short. An
        // empty or all-space entry gets the empty message instead. Six or more characters pass.
        String password = mPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            mPasswordLayout.setError("密码不能为空");
            return;
        }
        if (password.length() < 6) {
            mPasswordLayout.setError("你输入的密码太短了");
            return;
        }
        loading.show(getChildFragmentManager());
        Bundle data = getArguments();
        ForgetPwdPhoneResetReq resetReq = new ForgetPwdPhoneResetReq();
        resetReq.mobile = data.getString("phone");
        resetReq.code = data.getString("code");
        resetReq.password = password;
        ElmetraAuth.getInstance().forgetPasswordByPhoneReset(resetReq, new ForgetPasswordByPhoneResetCallBack() {
            @Override
            public void onResponse(ForgetPwdPhoneResetRet ret) {
                // Dismissed before the reply is checked, so a null reply just closes the dialog
                // with no message.
                loading.dismiss();
                if (ret != null) {
                    Logger.warn("status" + ret.status + " description:" + ret.description);
                    if (ret.status != null && ret.status.toLowerCase().equals("ok")) {
                        showToast("密码修改成功");
                        // Success finishes the whole host activity rather than leaving only this
                        // fragment.
                        getActivity().finish();
                    } else {
                        showToast(ret.description);
                    }
                }
            }
        });

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * One dialog per fragment, used only by finish().
     */
    Loading loading = Loading.newInstance();
    @Override
    public void afterTextChanged(Editable s) {
        mPasswordLayout.setError("");
    }

}
