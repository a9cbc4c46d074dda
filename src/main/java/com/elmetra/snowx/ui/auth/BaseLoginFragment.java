/*
 * Provides a full-screen login and registration dialog whose subclasses supply the actual actions
 * through seven abstract hooks. The view is inflated and bound in onCreateView. Then onViewCreated
 * initialises the auth client, asks for the phone state permission, adds the two tabs and attaches
 * listeners that keep the login and next buttons enabled only while their fields meet length
 * limits. Every button press goes through clicks, which blocks all but close until the permission
 * is granted and then dispatches to a hook. The instance is retained across configuration changes,
 * so the permission listener and the timer outlive each view, and onDestroyView detaches the
 * listeners from the old views.
 */
package com.elmetra.snowx.ui.auth;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetra.cauth.ElmetraAuth;
import com.elmetra.snow.base.BaseDialogFragment;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;

import unnamed.KeyboardUtils;
import unnamed.ViewHelper;
import unnamed.ServiceIds;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import android.support.v4.content.ContextCompat;

public abstract class BaseLoginFragment extends BaseDialogFragment{

    @BindView(R.id.header)
    View mHeader;

    @BindView(R.id.tab)
    TabLayout mTabLayout;

    @BindView(R.id.switcher)
    ViewSwitcher mViewSwitcher;

    @BindView(R.id.phone_layout)
    TextInputLayout mPhoneLayout;
    @BindView(R.id.password_layout)
    TextInputLayout mPasswordLayout;
    @BindView(R.id.register_phone_layout)
    TextInputLayout mRegisterPhoneLayout;
    @BindView(R.id.register_password_layout)
    TextInputLayout mRegisterPasswordLayout;
    @BindView(R.id.verify_code_layout)
    TextInputLayout mVerifyCodeLayout;
    @BindView(R.id.phone)
    TextInputEditText mLoginPhone;
    @BindView(R.id.password)
    TextInputEditText mLoginPassword;
    @BindView(R.id.register_phone)
    TextInputEditText mRegisterPhone;
    @BindView(R.id.register_password)
    TextInputEditText mRegisterPassword;
    @BindView(R.id.verify_code)
    TextInputEditText mVerifyCode;
    @BindView(R.id.get_verify_code)
    TextView mGetVerifyCode;

    /**
     * The enabled state of these two buttons is set by updateLoginButton and updateRegisterButton,
     * and the tab listener also forces off the button of the page being left.
     */
    @BindView(R.id.login)TextView login;
    @BindView(R.id.next)TextView next;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A plain Dialog with the login theme; its content is the view from onCreateView, and
        // onActivityCreated later stretches its window to the whole screen.
        return new Dialog(getActivity(), R.style.LoginTheme);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so permissionRequest is built only
        // once and the same object can be handed to Dexter.continuePendingRequestIfPossible after
        // the views are recreated.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Fills the bound fields and click bindings for this view; every later use of those fields
        // assumes this ran for the current view.
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs on each view creation, including after a configuration change, and passes the
        // application context rather than the activity.
        ElmetraAuth.getInstance().init(SnowXApp.getContext(), ServiceIds.appId, ServiceIds.channelId, "ice");
        // Built only on the first view creation; the composite forwards each result both to the
        // listener below and to the snackbar listener, which offers a settings button on denial.
        if (permissionRequest == null) {
            SnackbarOnDeniedPermissionListener permissionTip = SnackbarOnDeniedPermissionListener.Builder.with((ViewGroup) getView(), "去设置里面打开权限")
                    .withOpenSettingsButton("设置").build();
            permissionRequest = new CompositePermissionListener(new PermissionListener() {
                @Override
                public void onPermissionDenied(PermissionDeniedResponse permissionDenied) {
                }

                @Override
                public void onPermissionGranted(PermissionGrantedResponse permissionGranted) {
                }

                @Override
                public void onPermissionRationaleShouldBeShown(final PermissionRequest t, final PermissionToken permissionDecision) {
                    // The dialog cannot be cancelled, so OK is the only way out and the token is
                    // always continued; the keyboard is hidden first so it does not sit over the
                    // dialog.
                    KeyboardUtils.hideKeyboard(getView());
                    // explain why the permission is needed, then continue the request
                    new AlertDialog.Builder(getActivity())
                            .setTitle("登录需要获取设备读取权限")
                            .setMessage("设备读取权限只会作为身份识别使用")
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    permissionDecision.continuePermissionRequest();
                                }
                            }).show();
                }
            }, permissionTip);
        }

        // A new request starts only on a fresh creation and only when Dexter has none running;
        // after a restore, the next line reattaches this listener to a request that was still
        // pending, so its result still arrives here.
        if (savedInstanceState == null && !Dexter.isRequestOngoing()) {
            Dexter.checkPermission(permissionRequest, Manifest.permission.READ_PHONE_STATE);
        }
        Dexter.continuePendingRequestIfPossible(permissionRequest);
        ViewHelper.setGradientBackgroundOnLayout(mHeader);

        // Tabs are added before the listener is attached: adding the first tab selects it, and if
        // tabSelectedListener were already present that selection would call showNext and move the
        // switcher off its first child while the login tab is selected.
        initTabs();
        bindListeners(view);

    }

    private void initTabs(){
        // The tag, not the text, is what onTabSelected compares to tell the login tab from the
        // register tab, so the two must stay in step.
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.login).setTag("登录"));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.register).setTag("注册"));
    }

    @OnClick({R.id.close, R.id.login, R.id.next, R.id.get_verify_code, R.id.forget,
        R.id.login_wx, R.id.login_qq, R.id.login_sina})
    public void clicks(View view){

        // every action except closing needs the phone state permission
        if (view.getId() != R.id.close) {
            // Checked on each click instead of relying on the Dexter result, because the
            // permission can be revoked in settings at any time; the snackbar action opens this
            // app's details page in the system settings.
            if (!hasPhoneStatePermission()) {
                Snackbar.make(getView(), "去设置里面打开权限",
                        Snackbar.LENGTH_LONG).setAction("设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.elmetra.snowx"));
                        settings.addCategory(Intent.CATEGORY_DEFAULT);
                        // NEW_TASK starts the settings screen in its own task.
                        settings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(settings);
                    }
                }).show();

                return;
            }
        }

        switch (view.getId()){

            case R.id.close:
                // The keyboard is hidden before dismissing because it may be open for any of these
                // fields.
                KeyboardUtils.hideKeyboard(mLoginPhone, mLoginPassword, mRegisterPhone, mVerifyCode);
                dismissAllowingStateLoss();
                break;
            case R.id.next:
                onNext();
                break;
            case R.id.forget:
                onForgetPassword();
                break;
            case R.id.get_verify_code:
                onGetVerifyCode();
                break;
            case R.id.login:
                onLogin();
                break;
            case R.id.login_wx:
                onLoginWx();
                break;
            case R.id.login_qq:
                onLoginQq();
                break;
            case R.id.login_sina:
                onLoginSina();
                break;
        }
    }

    private boolean hasPhoneStatePermission(){
        // Uses the application context, so the check does not depend on the fragment still being
        // attached.
        return ContextCompat.checkSelfPermission(SnowXApp.getContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }



    private void bindListeners(View view){
        // Only mTabLayout is null-checked, here and in onDestroyView; the edit fields are used
        // directly and rely on ButterKnife having bound them.
        if (mTabLayout != null) {
            mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        }
        // One watcher object serves both phone fields and another serves both password fields, so
        // typing in either clears the errors on both pages and re-evaluates both buttons.
        mLoginPhone.addTextChangedListener(phoneTextWatcher);
        mRegisterPhone.addTextChangedListener(phoneTextWatcher);
        mLoginPassword.addTextChangedListener(passwordTextWatcher);
        mRegisterPassword.addTextChangedListener(passwordTextWatcher);
        mVerifyCode.addTextChangedListener(verifyCodeTextWatcher);
    }

    /**
     * Counts 60 seconds in 1 second steps and keeps the label disabled until onFinish; nothing in
     * this class calls start.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long l) {
            mGetVerifyCode.setEnabled(false);
            // Truncates to whole seconds: 42700 ms left gives 42 and shows 42s, while a tick with
            // 60000 ms or more gives 60, so the label keeps its old text though it is still
            // disabled.
            int seconds = (int) (l / 1000);
            if (seconds < 60) {
                mGetVerifyCode.setText(seconds + "s");
            }
        }

        @Override
        public void onFinish() {
            mGetVerifyCode.setEnabled(true);
            mGetVerifyCode.setText(R.string.re_verify_code);
        }
    };

    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // A ViewSwitcher holds exactly two children, so each selection of the other tab
            // toggles to the other child.
            mViewSwitcher.showNext();
            // On the login page the register button is forced off and the login button recomputed;
            // on the register page it is the reverse.
            if ("登录".equals(tab.getTag())) {
                next.setEnabled(false);
                updateLoginButton();
            }else{
                login.setEnabled(false);
                updateRegisterButton();
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mPhoneLayout.setError("");
            mRegisterPhoneLayout.setError("");
            updateLoginButton();
            updateRegisterButton();
        }
    };

    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mPasswordLayout.setError("");
            mRegisterPasswordLayout.setError("");
            updateLoginButton();
            updateRegisterButton();
        }
    };

    TextWatcher verifyCodeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            mVerifyCodeLayout.setError("");
            updateRegisterButton();
        }
    };

    private void updateRegisterButton() {
        // Reads only the register phone and the verify code: a 6 character phone with a 4
        // character code enables next, while 5 and 4 leave it off.
        if (mRegisterPhone.getText().toString().length() > 1 && mRegisterPhone.getText().toString().length() >= 6 && mVerifyCode.getText().toString().length() >= 4) {
            next.setEnabled(true);
        }else{
            next.setEnabled(false);
        }
    }

    private void updateLoginButton() {
        // Enabled once the phone has at least 2 characters and the password at least 6; for
        // example 11 and 6 enable login, while 11 and 5 do not.
        if (mLoginPhone.getText().toString().length() > 1 && mLoginPassword.getText().toString().length() >= 6) {
            login.setEnabled(true);
        }else{
            login.setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // Listeners are removed before super.onDestroyView, while the bound fields still point at
        // the views being destroyed; the retained watchers and tab listener are added to the new
        // views in the next onViewCreated.
        if (mTabLayout != null) {
            mTabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        mLoginPhone.removeTextChangedListener(phoneTextWatcher);
        mRegisterPhone.removeTextChangedListener(phoneTextWatcher);
        mLoginPassword.removeTextChangedListener(passwordTextWatcher);
        mRegisterPassword.removeTextChangedListener(passwordTextWatcher);
        mVerifyCode.removeTextChangedListener(verifyCodeTextWatcher);
        super.onDestroyView();
    }

    /**
     * Created once in onViewCreated and kept by the retained instance; the same object goes to
     * both checkPermission and continuePendingRequestIfPossible.
     */
    CompositePermissionListener permissionRequest;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window flags are skipped when getDialog() returns null.
        if (getDialog() != null) {
            // Translucent status with system bar backgrounds lets the dialog draw under the status
            // bar. ADJUST_PAN pans the window instead of resizing it when the keyboard opens.
            // MATCH_PARENT makes the dialog cover the whole screen.
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hooks called only from clicks, after the permission check has passed; each one matches a
     * single clickable id there.
     */
    protected abstract void onNext();

    protected abstract void onLogin();

    protected abstract void onGetVerifyCode();

    protected abstract void onForgetPassword();

    protected abstract void onLoginWx();

    protected abstract void onLoginQq();

    protected abstract void onLoginSina();

    @Override
    public void dismiss() {
        // Each dismiss goes through the state-loss variant, so dismissing after the activity has
        // saved its state does not throw as a normal commit would.
        dismissAllowingStateLoss();
    }
}
