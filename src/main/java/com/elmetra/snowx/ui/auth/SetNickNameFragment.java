/*
 * Lets the signed-in user set a nickname and gender, with both fields prefilled from the locally
 * stored account for the current uid. finish() checks the trimmed name and sends it, with the
 * spinner's gender, to the auth service. On a non-null result it writes the server's returned
 * profile back into the local account and closes the host activity. The fragment listens to its
 * own text field so that any edit clears the validation error that finish() set.
 */
package com.elmetra.snowx.ui.auth;

import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.persistent.api.service.AuthService;
import com.elmetra.persistent.realm.Account;
import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.widget.CleanableEditText;

import unnamed.AccountDao;
import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.ErrorMessages2;
import unnamed.GenderAdapter;
import unnamed.ToastUtils;
import unnamed.UserInfo;

public class SetNickNameFragment extends BaseFragment implements TextWatcher {
    @BindView(R.id.nick_layout)
    TextInputLayout nick_layout;
    @BindView(R.id.nick_name)
    CleanableEditText nick_name;
    @BindView(R.id.sex)
    AppCompatSpinner sex;
    /**
     * One Loading per fragment: finish() shows it before the request, and each outcome of the
     * request dismisses it.
     */
    Loading loading = Loading.newInstance();

    public static SetNickNameFragment newInstance() {
        return new SetNickNameFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_set_nick, container, false);
        // onViewCreated reads sex and nick_name straight away, so the views must be bound here,
        // before the root is returned.
        bindViews(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sex.setAdapter(new GenderAdapter());
        nick_name.addTextChangedListener(this);
        Account account = AccountDao.getInstance().findByUid(SnowXApp.getUid());
        if (account != null) {
            if (!TextUtils.isEmpty(account.nickname)) {
                nick_name.setText(account.nickname);
                // Places the cursor after the prefilled text, e.g. a 5-character name puts it at
                // index 5.
                nick_name.setSelection(account.nickname.length());
            }
            if (!TextUtils.isEmpty(account.gender)) {
                // "M" in any letter case selects position 0, and every other non-empty value
                // selects position 1; an empty gender leaves the spinner where it was.
                sex.setSelection("M".equalsIgnoreCase(account.gender) ? 0 : 1);
            }
        }
    }

    @OnClick(R.id.finish)
    public void finish() {
        String nickName = nick_name.getText().toString().trim();
        // The name is checked after trimming, so a name made only of spaces counts as empty; the
        // error and toast are shown and no request is sent.
        if (TextUtils.isEmpty(nickName)) {
            nick_layout.setError("请输入昵称");
            ToastUtils.show("昵称不能为空");
        } else {
            String gender = GenderAdapter.genderFromSpinner(sex);
            loading.show(getChildFragmentManager());
            ApiFactory.createService(AuthService.class).changeNick(nickName, gender).subscribe(new ApiSubscriber<ApiResult<UserInfo>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ErrorMessages2.getErrorMessage(e, "昵称设置失败");
                    loading.dismiss();
                }

                @Override
                public void onNext(ApiResult<UserInfo> result) {
                    if (result.result != null) {
                        // The account is looked up again by uid when the response arrives; if none
                        // is stored yet, a new one is created for the current uid.
                        Account account = AccountDao.getInstance().findByUid(SnowXApp.getUid());
                        if (account == null) {
                            account = new Account();
                            account.uid = SnowXApp.getUid();
                        }
                        UserInfo user = result.result;
                        if (account != null) {
                            // Copies the values the server returned, not the typed input, so the
                            // stored account follows the server's version of the profile.
                            account.nickname = user.nickname;
                            account.gender = user.gender;
                            account.avatar = user.avatars;
                        }
                        Analytics.getInstance().setNickname(account.nickname);
                        AccountDao.getInstance().save(account);
                        loading.dismiss();
                        // The fragment may already be detached when the response arrives, so the
                        // activity is finished only while getActivity() still returns one.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else {
                        loading.dismiss();
                        ToastUtils.show("设置失败");
                    }
                }
            });
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit clears the error that finish() set for an empty name.
        nick_layout.setError("");
    }

    @Override
    public void onDestroyView() {
        // Detaches the fragment from the text field before the view is torn down, so the field no
        // longer calls back into it.
        nick_name.removeTextChangedListener(this);
        super.onDestroyView();
    }
}
