/*
 * Lets the signed-in user edit their profile: avatar, nickname, location, gender and a short bio.
 * onCreate builds a toolbar title and a throttled submit label, then loadUserInfo fills the form
 * from the Account stored for the current uid. Tapping the avatar opens a picker, and its file
 * goes on to the Crop screen. The cropped file's path is kept in avatarPath. Submit runs
 * validateInput, a server nickname check, then submitProfile, which uploads any pending avatar to
 * cloud storage first. sendProfileUpdate then posts the multipart form and copies the server's
 * reply into the stored Account.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;
import com.elmetra.persistent.api.service.PublishService;
import com.elmetra.persistent.realm.Account;
import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.qiniu.android.common.Zone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.Analytics;
import unnamed.TrackEvent;
import com.soundcloud.android.crop.Crop;
import unnamed.KeyboardUtils;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.AccountDao;
import unnamed.CachedFile;
import unnamed.AuthToken;
import unnamed.ImageUtils;
import unnamed.DownloadCallback;
import unnamed.DigestUtils;
import unnamed.CacheDirs;
import unnamed.ToastUtils;
import unnamed.ErrorMessages2;
import unnamed.BackHandlingActivity;
import unnamed.User;
import unnamed.ValidResult;
import unnamed.GenderAdapter;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ApiSubscriber;
import rx.functions.Action1;
import unnamed.CityPicker;

/**
 * Implements CityPicker.OnSelectListener so that the picker opened in showCityPicker reports the
 * chosen region back through onSelect.
 */
public class EditInfoActivity extends BackHandlingActivity implements CityPicker.OnSelectListener {
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.nick_name)
    TextInputEditText mNickName;
    @BindView(R.id.city)
    AppCompatEditText mCity;
    @BindView(R.id.profile)
    EditText mProfile;
    @BindView(R.id.sex)
    AppCompatSpinner mSexSpinner;
    /**
     * Maps between spinner positions and the gender strings stored on Account. loadUserInfo
     * attaches it to mSexSpinner, and submitProfile reads the choice back through
     * GenderAdapter.genderFromSpinner.
     */
    GenderAdapter genderAdapter = new GenderAdapter();
    /**
     * One progress dialog shared by the whole submit chain. Each failure branch dismisses it, and
     * so does the final successful update.
     */
    Loading loading = Loading.newInstance();
    /**
     * Local path of the cropped avatar that is waiting to be uploaded. When it is null or empty,
     * submitProfile skips the token request and the upload.
     */
    String avatarPath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        enableTranslucentStatus();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        setSupportActionBar(mToolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        TextView submit = new TextView(this);
        submit.setGravity(Gravity.CENTER);
        submit.setTextColor(Color.WHITE);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        submit.setSingleLine(true);
        submit.setText("完成");
        // throttleFirst passes only the first click in each 800 ms window, so a quick double tap
        // starts only one validation and upload chain.
        RxView.clicks(submit).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Checked before validation, so an offline submit shows a toast and never opens
                // the loading dialog.
                if (isNetworkAvailable()) {
                    validateInput();
                }else{
                    ToastUtils.show(R.string.check_network);
                }
            }
        });

        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setSingleLine(true);
        title.setText("编辑个人资料");
        // Converts 44 dp to pixels for the current screen density. The submit label gets a square
        // box of this size at the toolbar's end.
        final int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44, getResources().getDisplayMetrics());
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(size, size, Gravity.CENTER_VERTICAL | Gravity.END);
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.n_margin), 0);
        mToolBar.addView(title, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mToolBar.addView(submit, params);

        mToolBar.setNavigationIcon(R.drawable.icon_close);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // onCreate already runs on the main thread, and runOnUiThread executes there immediately,
        // so loadUserInfo runs right away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadUserInfo();
            }
        });
    }


    /**
     * Hides the keyboard from both text fields and closes the screen without saving anything. It
     * then returns true.
     */
    @Override
    public boolean shouldInterceptBack() {
        KeyboardUtils.hideKeyboard(mNickName, mProfile);
        finish();
        return true;
    }

    /**
     * Clears avatarPath first so that a reload never submits a previously cropped image. If no
     * Account is stored for the uid, only the gender adapter is attached.
     */
    private void loadUserInfo() {
        avatarPath = null;
        mSexSpinner.setAdapter(genderAdapter);
        Account account = AccountDao.getInstance().findByUid(SnowXApp.getUid());
        if (account != null) {
            if (TextUtils.isEmpty(account.avatar)) {
                mAvatar.setImageResource(R.drawable.icon_camera);
            } else {
                // Loads asynchronously. The callback swaps in the downloaded bitmap, or shows the
                // camera icon if the download fails.
                ImageUtils.getImageLoader().downloadImage(account.avatar, new DownloadCallback() {
                    @Override
                    public void onStart(String url) {
                    }

                    @Override
                    public void onSuccess(String url, Bitmap bitmap) {
                        // Clears the padding so that a real photo fills the whole circle.
                        mAvatar.setPadding(0, 0, 0, 0);
                        mAvatar.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onFailure(String url) {
                        mAvatar.setImageResource(R.drawable.icon_camera);
                    }
                });
            }
            if (TextUtils.isEmpty(account.nickname)) {
                // With no nickname yet, focus starts in the nickname field.
                mNickName.requestFocus();
            } else {
                mNickName.setText(account.nickname);
                // Places the cursor after the existing nickname.
                mNickName.setSelection(mNickName.length());
            }
            if (!TextUtils.isEmpty(account.profile)) {
                mProfile.setText(account.profile);
                mProfile.setSelection(account.profile.length());
            }
            // Missing parts become empty strings, so the concatenations below never contain the
            // text "null".
            String province = TextUtils.isEmpty(account.province) ? "" : account.province;
            String city = TextUtils.isEmpty(account.city)?"":account.city;
            String area = TextUtils.isEmpty(account.district)?"":account.district;
            // Only city and district are shown; province is used only in the emptiness test below.
            // Example: city "A" with an empty district gives "A " with a trailing space.
            mCity.setText(city + " " + area);
            // When all three parts are empty, the lone space set above is cleared so that the hint
            // shows instead.
            if (TextUtils.isEmpty(province+city+area)){
                mCity.setText("");
                mCity.setHint("你所在的滑雪地");
            }
            int index = genderAdapter.genderToIndex(account.gender);
            mSexSpinner.setSelection(index);
        }
    }

    /**
     * Handles taps on the avatar, nickname and city views. It then records an analytics event for
     * this screen whose action names the tapped view. The event is sent only when an action was
     * set.
     */
    @OnClick({R.id.avatar, R.id.nick_name, R.id.city})
    void clickViews(View view) {
        TrackEvent trackEvent = new TrackEvent("编辑个人资料");
        switch (view.getId()) {
            case R.id.avatar:
                // request code of the image picker
                startActivityForResult(new Intent("com.elmetra.snowx.ACTION_PICK"), 9162);
                trackEvent.setAction("获取头像");
                break;
            case R.id.nick_name:
                // Makes the nickname field focusable again, because showCityPicker turns
                // focusability off.
                mNickName.setFocusable(true);
                mNickName.setFocusableInTouchMode(true);
                mNickName.requestFocus();
                KeyboardUtils.showKeyboard(mNickName);
                trackEvent.setAction("点击昵称");
                break;
            case R.id.city:
                showCityPicker();
                trackEvent.setAction("获取城市");
                break;
        }
        if (!TextUtils.isEmpty(trackEvent.getAction())){
            Analytics.getInstance().track(trackEvent);
        }
    }

    /**
     * Removes focus from the nickname field and hides the keyboard, then shows a wheel picker with
     * five visible rows that does not wrap around. The user's choice arrives in onSelect.
     */
    void showCityPicker() {
        mNickName.setFocusable(false);
        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
        CityPicker cityPicker = new CityPicker(this);
        cityPicker.setColor(Color.BLACK);
        cityPicker.setTextSize(16);
        cityPicker.setVisibleItems(5);
        cityPicker.setCyclic(false);
        cityPicker.show();
        cityPicker.setOnSelectListener(this);
    }

    /**
     * Handles two results in turn. The picker's result starts Crop on the chosen file, and Crop's
     * result becomes the avatar preview and avatarPath.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9162 && resultCode == RESULT_OK) {
            // The picker returns a CachedFile under the same key as its action string. Nothing
            // happens if that file is missing.
            CachedFile cachedFile = data.getParcelableExtra("com.elmetra.snowx.ACTION_PICK");
            if (cachedFile.file != null && cachedFile.file.exists()) {
                // The crop output always goes to one fixed file named "cropped" in the image cache
                // directory, so each new crop overwrites the previous one.
                File croppedFile = new File(CacheDirs.getImageDir(SnowXApp.getContext()), "cropped");
                Uri outputUri = Uri.fromFile(croppedFile);
                // Caps the output at 300 by 300 pixels with a square aspect. Crop reports back
                // through onActivityResult.
                Crop.of(Uri.fromFile(cachedFile.file), outputUri)
                        .withMaxSize(300, 300).asSquare().start(this);
            }
        } else if (requestCode == 6709 && resultCode == RESULT_OK) {
            // result of the crop screen
            Uri resultUri = Crop.getOutput(data);
            // A null output means cropping produced no file. avatarPath is cleared so that no
            // stale image is uploaded.
            if (resultUri == null) {
                ToastUtils.show("剪裁图片失败");
                avatarPath = null;
            } else {
                avatarPath = resultUri.getPath();
                if (!TextUtils.isEmpty(avatarPath)) {
                    mAvatar.setPadding(0, 0, 0, 0);
                    // The cropped file is capped at 300 by 300 pixels, so it is decoded in full
                    // for the preview.
                    mAvatar.setImageBitmap(BitmapFactory.decodeFile(resultUri.getPath()));
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches any key listener on the bio field before the activity is torn down.
        mProfile.setOnKeyListener(null);
        super.onDestroy();
        avatarPath = null;
    }

    /**
     * Checks the form locally, then asks the server whether the nickname is acceptable. Only a
     * valid reply continues to submitProfile, and the loading dialog stays open while it runs. An
     * empty nickname, an empty location, or a trimmed bio over 200 characters stops with a toast
     * before any request is made.
     */
    private void validateInput() {
        String nickname = mNickName.getText().toString();
        // The nickname is not trimmed here, so a name made only of spaces passes this local check
        // and goes to the server check.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.show("昵称不能为空");
            return;
        }
        // This tests the displayed location text, not the picker fields that submitProfile sends.
        String city = mCity.getText().toString().trim();
        if (city == null || city.length() < 1) {
            ToastUtils.show("城市不能为空");
            return;
        }
        String profile = mProfile.getText().toString().trim();
        if (!TextUtils.isEmpty(profile)) {
            // Example: a bio of 201 characters after trimming is rejected, while exactly 200
            // passes.
            if (profile.length() > 200) {
                ToastUtils.show("简介最多200字");
                return;
            }
        }
        // Shown here and dismissed on each failure path below, or after the profile update
        // completes.
        loading.show(getSupportFragmentManager());
        ApiFactory.createService(UserService.class).checkNickName(nickname).subscribe(new ApiSubscriber<ApiResult<ValidResult>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ErrorMessages2.getErrorMessage(e,"昵称不合法");
                loading.dismiss();
            }

            @Override
            public void onNext(ApiResult<ValidResult> stringApiResult) {
                ValidResult result = stringApiResult.result;
                // A valid result hands over to submitProfile with the dialog still showing.
                if (result.valid) {
                    submitProfile();
                } else {
                    loading.dismiss();
                    ToastUtils.show("昵称校验失败");
                }
            }
        });
    }

    /**
     * Builds a multipart form that holds only the non-empty fields. With no pending avatar, the
     * form is posted directly. Otherwise the image is uploaded first and its storage key is added
     * as the "avatars" part.
     */
    private void submitProfile() {
        String nickName = mNickName.getText().toString();
        String gender = GenderAdapter.genderFromSpinner(mSexSpinner);
        String profile = mProfile.getText().toString();
        final MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        if (!TextUtils.isEmpty(nickName)) {
            builder.addFormDataPart("nickname", nickName);
        }
        // province, city and district are the picker fields set in onSelect. If the picker was not
        // used on this screen, they stay empty and are left out of the form.
        if (!TextUtils.isEmpty(province)) {
            builder.addFormDataPart("province", province);
        }
        if (!TextUtils.isEmpty(city)) {
            builder.addFormDataPart("city", city);
        }
        if (!TextUtils.isEmpty(district)) {
            builder.addFormDataPart("district", district);
        }
        if (!TextUtils.isEmpty(gender)) {
            builder.addFormDataPart("gender", gender);
        }
        if (!TextUtils.isEmpty(profile)) {
            builder.addFormDataPart("profile", profile);
        }
        if (TextUtils.isEmpty(avatarPath)) {
            sendProfileUpdate(builder.build());
        } else {
            // Requests an upload token for "avatar" before the image upload.
            ApiFactory.createService(PublishService.class)
                    .getToken("avatar")
                    .subscribe(new ApiSubscriber<ApiResult<AuthToken>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            loading.dismiss();
                            ToastUtils.show("头像上传 Token 获取失败");
                        }

                        @Override
                        public void onNext(ApiResult<AuthToken> authTokenApiResult) {
                            // A random UUID plus the current time in milliseconds seeds the name.
                            // The MD5 hex of that seed plus a fixed suffix, followed by
                            // "_300_300.jpg", becomes the object key: 32 hex digits and then
                            // "_300_300.jpg".
                            final String uid = UUID.randomUUID().toString() + System.currentTimeMillis();
                            final String key = DigestUtils.md5Hex(uid + "snowx") + "_300_300.jpg";
                            // Builds an upload client for a fixed storage zone, with upload URLs
                            // routed through ApiUrls.UPLOAD_HOST.
                            UploadManager uploadManager = new UploadManager(new Configuration.Builder().zone(Zone.zone1).urlConverter(ApiUrls.UPLOAD_HOST).build());
                            final AuthToken authToken = authTokenApiResult.result;
                            // The builder captured above gets the "avatars" part only after a
                            // successful upload, so a failed upload ends the chain without posting
                            // the profile.
                            uploadManager.put(avatarPath, key, authToken.token, new UpCompletionHandler() {
                                @Override
                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                    if (info.isOK()) {
                                        builder.addFormDataPart("avatars", key);
                                        sendProfileUpdate(builder.build());
                                    } else {
                                        loading.dismiss();
                                        // HTTP 401 means the upload token was rejected, and it
                                        // gets its own message.
                                        if (info.statusCode == 401) {
                                            ToastUtils.show("头像上传 Token 失效");
                                        } else {
                                            ToastUtils.show("头像上传失败");
                                        }
                                    }
                                }
                            }, new UploadOptions(null, null, true, null, null));
                        }
                    });
        }
    }

    /**
     * Posts the form. On success, it copies the server's User into the stored Account: each text
     * field replaces the local value only when it is non-empty. It then saves the account,
     * dismisses the dialog, hides the keyboard and closes the screen.
     */
    private void sendProfileUpdate(final MultipartBody body) {
        ApiFactory.createService(UserService.class)
                .updateProfile(body)
                .subscribe(new ApiSubscriber<ApiResult<User>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "用户信息更新失败");
                        loading.dismiss();
                    }

                    @Override
                    public void onNext(ApiResult<User> userApiResult) {
                        User result = userApiResult.result;
                        Account local = AccountDao.getInstance().findByUid(SnowXApp.getUid());
                        // If the reply has no user or no account is stored, no fields are copied.
                        if (result != null && local != null) {
                            if (!TextUtils.isEmpty(result.nickname)) {
                                local.nickname = result.nickname;
                            }
                            if (!TextUtils.isEmpty(result.province)) {
                                local.province = result.province;
                            }
                            if (!TextUtils.isEmpty(result.city)) {
                                local.city = result.city;
                            }
                            if (!TextUtils.isEmpty(result.district)) {
                                local.district = result.district;
                            }
                            if (!TextUtils.isEmpty(result.gender)) {
                                local.gender = result.gender;
                            }
                            if (!TextUtils.isEmpty(result.avatar)) {
                                local.avatar = result.avatar;
                            }
                            if (!TextUtils.isEmpty(result.role)) {
                                local.role = result.role;
                            }
                            // Copied even when null or empty, so that a cleared bio is also
                            // cleared locally.
                            local.profile = result.profile;
                        }
                        AccountDao.getInstance().save(local);
                        loading.dismiss();
                        KeyboardUtils.hideKeyboard(getWindow().getDecorView());
                        finish();
                    }
                });
    }

    @Override
    public String getPageName() {
        return "编辑个人信息";
    }

    /**
     * Region parts from the picker. They start empty and are filled only by onSelect, never by
     * loadUserInfo.
     */
    String province = "";
    String city = "";
    String district = "";
    @Override
    public void onSelect(String... cityName) {
        province = cityName[0];
        city = cityName[1];
        district = cityName[2];
        mCity.setText(city + " " + district);
    }
}
