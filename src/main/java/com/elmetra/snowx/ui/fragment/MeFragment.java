/*
 * Renders the personal profile screen. After views are bound it first draws from the locally
 * cached user, then requests user info from the server, writes the returned fields into the local
 * store and posts a `UserUpdateEvent` once that write's completion callback runs. Two display
 * states exist, logged in and logged out; each sets visibility, label text sizes and the tint of
 * the three record rows through `applyTextColor`. Clicks on the bound views all go to
 * `clickViews`, which picks an activity by view id. EventBus registration in `onViewCreated` is
 * paired with unregistration in `onDestroyView`.
 */
package com.elmetra.snowx.ui.fragment;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.entity.User;
import com.elmetra.snowx.ui.SettingActivity;
import com.elmetra.snowx.ui.activity.mine.CourseWatchRecordActivity;
import com.elmetra.snowx.ui.activity.mine.EditInfoActivity;
import com.elmetra.snowx.ui.activity.mine.FollowActivity;
import com.elmetra.snowx.ui.activity.mine.LikedListActivity;
import com.elmetra.snowx.ui.activity.mine.LiveRecordActivity;
import com.elmetra.snowx.ui.activity.mine.MyTrendActivity;
import com.elmetra.snowx.ui.activity.mine.message.MessageListActivity;

import unnamed.ApiResponse;
import unnamed.CachedUser;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader;
import unnamed.ServiceFactory;
import unnamed.ToastUtil;
import unnamed.UserUpdateEvent;
import unnamed.baz;
import rx.functions.Action1;
import rx.functions.Func1;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;

/**
 * 个人
 */
public class MeFragment extends BaseFragment {


    /**
     * These fields are assigned by the `MeFragment_ViewBinding` constructor and set to null by its
     * `unbind`, so they are usable only while the fragment's view exists.
     */
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    @BindView(R.id.me_header)
    View me_header;

    @BindView(R.id.tv_name)
    TextView name;

    @BindView(R.id.iv_avatar)
    ImageView avatar;

    @BindView(R.id.iv_role)
    ImageView role;

    @BindView(R.id.tv_location)
    TextView location;

    @BindView(R.id.tv_profile)
    TextView profile;

    @BindView(R.id.edit)
    TextView mine_edit;

    @BindView(R.id.tv_pubs)
    TextView pubs;

    @BindView(R.id.tv_follows)
    TextView follows;

    @BindView(R.id.tv_fans)
    TextView fans;

    @BindView(R.id.pubs_desc)
    TextView pubs_desc;

    @BindView(R.id.follows_desc)
    TextView follows_desc;

    @BindView(R.id.fans_desc)
    TextView fans_desc;

    @BindView(R.id.watch_record)
    AppCompatTextView watch_record;

    @BindView(R.id.like_record)
    AppCompatTextView like_record;

    @BindView(R.id.live_record)
    AppCompatTextView live_record;

    @BindView(R.id.message)
    View message;

    @BindView(R.id.trend)
    View trend;

    @BindView(R.id.follow)
    View follow;

    @BindView(R.id.fans)
    View fan;

    public static MeFragment newInstance() {
        MeFragment me = new MeFragment();
        return me;
    }

    // 加载布局并绑定控件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // `attachToRoot` is false because the fragment host adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Binding must finish before returning, since `onViewCreated` reads the bound fields
        // immediately.
        bindViews(view);
        return view;
    }

    // 视图创建完成后初始化界面并注册事件
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.disableEdgeEffects(scrollView);
        setupHeader(me_header);
        // Registration happens before `fetchUserInfo`, so the `UserUpdateEvent` posted after the
        // save can already reach this fragment.
        EventBus.getDefault().register(this);

        // The cached user is drawn first so the screen has content before the network reply; the
        // fetch then refreshes the cache.
        loadCachedUser();
        fetchUserInfo();
    }

    private void loadCachedUser() {
        CachedUser cachedUser = baz.n()
                .b(CachedUser.class)
                .b();

        // A missing cached record and a record that reports not logged in both lead to the
        // logged-out layout.
        if (cachedUser != null && cachedUser.isLoggedIn()) {
            bindUserView(cachedUser);
        } else {
            showLoggedOutState();
        }
    }

    /**
     * @param user 绘制用户登录后的界面状态
     */
    private void bindUserView(CachedUser user) {
        String uri = user.getAvatarUrl();
        // A null or empty avatar URL falls back to a bundled resource; only the path part of that
        // resource URI is handed to `ImageLoader`.
        if (TextUtils.isEmpty(user.getAvatarUrl())) {
            uri = Uri.parse("android.resource://com.elmetra.snowx/2130837621").getPath();
        }
        ImageLoader.getInstance().display(avatar, uri);

        // `TextUtils.isEmpty` covers null, so a null nickname shows as an empty name rather than
        // failing in `setText`.
        name.setText(TextUtils.isEmpty(user.getNickname()) ? "" : user.getNickname());
        name.setVisibility(View.VISIBLE);

        // The role badge shows only for "vip" in any letter case; a null role gives false here and
        // hides the badge.
        role.setVisibility("vip".equalsIgnoreCase(user.getRole()) ? View.VISIBLE : View.GONE);

        location.setText(TextUtils.isEmpty(user.getCity()) ? "" : user.getCity());
        // "M" in any case selects the male icon; every other value, null included, selects the
        // female icon.
        Drawable drawableGender = ContextCompat.a(SnowXApp.getApp(),
                "M".equalsIgnoreCase(user.getGender()) ? R.drawable.icon_male : R.drawable.icon_female);
        location.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableGender, null);
        location.setVisibility(View.VISIBLE);

        profile.setText(TextUtils.isEmpty(user.getProfile()) ? "" : user.getProfile());
        profile.setVisibility(View.VISIBLE);

        mine_edit.setVisibility(View.VISIBLE);

        // Counts are converted with `String.valueOf`, so they are set as text rather than treated
        // as resource ids.
        pubs.setText(String.valueOf(user.getPubs()));
        pubs.setVisibility(View.VISIBLE);

        follows.setText(String.valueOf(user.getFollows()));
        follows.setVisibility(View.VISIBLE);

        fans.setText(String.valueOf(user.getFans()));
        fans.setVisibility(View.VISIBLE);

        // Labels shrink to 12sp when logged in, where counts sit beside them; the logged-out state
        // uses 14sp with the counts hidden.
        pubs_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        follows_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        fans_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        applyTextColor(0xFF000000);

        message.setVisibility(View.VISIBLE);
    }

    /**
     * `INVISIBLE` on location, profile and edit keeps their space in the layout, while `GONE` on
     * the three counts collapses them.
     */
    private void showLoggedOutState() {
        Uri uri = Uri.parse("android.resource://com.elmetra.snowx/2130903051");
        ImageLoader.getInstance().display(avatar, uri.getPath());
        name.setText("登录 / 注册");

        role.setVisibility(View.GONE);
        location.setVisibility(View.INVISIBLE);
        profile.setVisibility(View.INVISIBLE);
        mine_edit.setVisibility(View.INVISIBLE);

        pubs.setVisibility(View.GONE);
        follows.setVisibility(View.GONE);
        fans.setVisibility(View.GONE);
        pubs_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        follows_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        fans_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        applyTextColor(0xFF9D9D9D);

        message.setVisibility(View.INVISIBLE);
    }

    /**
     * ButterKnife action that sets each given view's text to the white color resource; `apply`
     * forwards to `applyWhite` with the same view and index.
     */
    ButterKnife.Action<TextView> whiteTextFadeAction = new ButterKnife.Action<TextView>() {
        @Override
        public void apply(TextView view, int index) {
            applyWhite(view, index);
        }

        public void applyWhite(TextView view, int index) {
            view.setTextColor(ContextCompat.c(SnowXApp.getApp(), R.color.white));
            ViewCompat.c(view, 1f);
        }
    };

    /**
     * Performs the same steps as `whiteTextFadeAction`.
     */
    ButterKnife.Action<TextView> whiteTextAction = new ButterKnife.Action<TextView>() {
        @Override
        public void apply(TextView view, int index) {
            applyWhite(view, index);
        }

        public void applyWhite(TextView view, int index) {
            view.setTextColor(ContextCompat.c(SnowXApp.getApp(), R.color.white));
            ViewCompat.c(view, 1f);
        }
    };

    /**
     * Drawables are fetched fresh on each call and the left icons are tinted with `textColor`. The
     * right arrow is never tinted, and the one arrow instance is set on all three rows, so only
     * the left icon and text follow the state color.
     */
    private void applyTextColor(int textColor) {
        Drawable arrow = ContextCompat.a(SnowXApp.getApp(), R.drawable.icon_arrow_right);

        Drawable video = ContextCompat.a(SnowXApp.getApp(), R.drawable.icon_video);
        DrawableCompat.a(video, textColor);
        watch_record.setCompoundDrawablesWithIntrinsicBounds(video, null, arrow, null);
        watch_record.setTextColor(textColor);

        Drawable like = ContextCompat.a(SnowXApp.getApp(), R.drawable.icon_like_nomal);
        DrawableCompat.a(like, textColor);
        like_record.setCompoundDrawablesWithIntrinsicBounds(like, null, arrow, null);
        like_record.setTextColor(textColor);

        Drawable live = ContextCompat.a(SnowXApp.getApp(), R.drawable.icon_live_record);
        DrawableCompat.a(live, textColor);
        live_record.setCompoundDrawablesWithIntrinsicBounds(live, null, arrow, null);
        live_record.setTextColor(textColor);
    }

    /**
     * 获取登录用户的资料
     */
    void fetchUserInfo() {
        // Saving happens inside `map`, before the subscriber sees the response, so the cache write
        // starts for every emitted response. On-screen changes after the fetch come from the cache
        // and the posted event rather than from this subscriber.
        ServiceFactory.createService(UserService.class)
                .getUserInfo(0L)
                .map(new Func1<ApiResponse<User>, ApiResponse<User>>() {
                    @Override
                    public ApiResponse<User> call(ApiResponse<User> userApiResponse) {
                        return saveAndReturn(userApiResponse);
                    }

                    public ApiResponse<User> saveAndReturn(ApiResponse<User> userApiResponse) {
                        // `saveUser` returns at once for null data, and the response passes
                        // through unchanged either way.
                        saveUser(userApiResponse.data);
                        return userApiResponse;
                    }
                })
                .a(new Action1<ApiResponse<User>>() {
                    @Override
                    public void call(ApiResponse<User> userApiResponse) {
                        onNext(userApiResponse);
                    }

                    public void onNext(ApiResponse<User> listApiResponse) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onError(throwable);
                    }
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "用户信息获取失败");
                    }
                });
    }

    /**
     * `baz.n().a` receives two callbacks here: the first does the record writes on the `baz` it is
     * given, and the second posts `UserUpdateEvent(true)`.
     */
    private void saveUser(final User user) {

        if (user == null) {
            return;
        }

        baz.n().a(new baz.a() {
            @Override
            public void a(baz realm) {
                // A uid of 0 or below leaves the stored record untouched.
                if (user.uid < 1) {
                    return;
                }

                // The uid is used as a string key for both lookup and creation; uid 42 is looked
                // up as "42".
                String uid = String.valueOf(user.uid);

                CachedUser cachedUser = realm.b(CachedUser.class)
                        .a("uid", uid)
                        .b();

                // When no record matches, a new one is created with that uid, so each uid maps to
                // at most one record written here.
                if (cachedUser == null) {
                    cachedUser = realm.a(CachedUser.class, uid);
                }

                // Only these fields are copied; other fields on an existing cached record, such as
                // avatar URL and role, keep their previous values.
                cachedUser.setNickname(user.nickname);
                cachedUser.setGender(user.gender);
                cachedUser.setProfile(user.profile);
                cachedUser.setCreateTime(user.createTime);
                cachedUser.setCity(user.city);
                cachedUser.setDistrict(user.district);
                cachedUser.setFans(user.fans);
                cachedUser.setPubs(user.pubs);
                cachedUser.setFollows(user.follows);

                // Marks the record as matching the server copy just written.
                cachedUser.setSynced(true);
            }
        }, new baz.a.b() {
            @Override
            public void a() {
                EventBus.getDefault().post(new UserUpdateEvent(true));
            }
        });
    }

    /**
     * The name, avatar, role, location and profile ids have no case in the switch, so taps on them
     * leave the intent without a component and start nothing.
     */
    @OnClick({R.id.message, R.id.setting, R.id.edit,
            R.id.trend, R.id.follow, R.id.fans,
            R.id.watch_record, R.id.like_record, R.id.live_record,
            R.id.tv_name, R.id.iv_avatar, R.id.iv_role,
            R.id.tv_location, R.id.tv_profile})
    void clickViews(View v) {
        Intent intent = new Intent();

        switch (v.getId()){
            case R.id.message:
                intent.setClass(SnowXApp.getApp(), MessageListActivity.class);
            break;
            case R.id.setting:
                intent.setClass(SnowXApp.getApp(), SettingActivity.class);
                break;
            case R.id.edit:
                ToastUtil.show("待修改");
                intent.setClass(SnowXApp.getApp(), EditInfoActivity.class);
                break;
            case R.id.trend:
                intent.setClass(SnowXApp.getApp(), MyTrendActivity.class);
                break;
            case R.id.follow:
                intent.setClass(SnowXApp.getApp(), FollowActivity.class);
                // Follows and fans open the same activity; `extra_follow` true selects the follow
                // list and false the fan list.
                intent.putExtra("extra_follow", true);
                break;
            case R.id.fans:
                intent.setClass(SnowXApp.getApp(), FollowActivity.class);
                intent.putExtra("extra_follow", false);
                break;
            case R.id.watch_record:
                intent.setClass(SnowXApp.getApp(), CourseWatchRecordActivity.class);
                break;
            case R.id.like_record:
                intent.setClass(SnowXApp.getApp(), LikedListActivity.class);
                break;
            case R.id.live_record:
                intent.setClass(SnowXApp.getApp(), LiveRecordActivity.class);
                break;
        }

        // Only ids handled by a case set a component, so this check is what skips unmatched taps.
        if(intent.getComponent()!=null){
            getActivity().startActivity(intent);
        }
    }

    // 取消事件注册
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EventBus rejects a second registration of the same subscriber, so unregistering here
        // lets `onViewCreated` register again when the view is recreated.
        EventBus.getDefault().unregister(this);
    }
}
