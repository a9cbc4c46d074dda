/*
 * Shows the signed-in user's profile page and sends taps on it to the matching screens. Data flows
 * one way: a network fetch of the user's profile is written into the local account store, and the
 * view is then redrawn by reading that store back, not from the reply itself. refreshAccountInfo
 * chooses between bindAccount, which fills every field, and showLoggedOutState, which blanks them;
 * both end in applyTextColor so the record rows match the state. Redraws start when the view is
 * created, when the page is reported shown, and on ToggleState events from the event bus.
 */
package com.elmetra.snowx.ui.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elmetra.persistent.realm.Account;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.activity.MessageActivity;
import com.elmetra.snowx.ui.activity.SettingActivity;
import com.elmetra.snowx.ui.activity.mine.CourseWatchRecordActivity;
import com.elmetra.snowx.ui.activity.mine.EditInfoActivity;
import com.elmetra.snowx.ui.activity.mine.FollowActivity;
import com.elmetra.snowx.ui.activity.mine.LikedListActivity;
import com.elmetra.snowx.ui.activity.mine.MyTrendActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.functions.Func1;

import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.AccountDao;
import unnamed.AuthDao;
import android.support.v4.content.ContextCompat;
import unnamed.DrawableTintUtils;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.TrackEvent;
import unnamed.User;
import unnamed.ToggleState;
import unnamed.VerifiedTypes;
import unnamed.ViewHelper;

/**
 * The view fields below are filled by bindViews in onCreateView and stay null until it runs.
 */
public class MeFragment extends BaseFragment {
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
    /**
     * Counters for posts, follows and fans: they show numbers when logged in and are removed from
     * the layout (GONE) when logged out.
     */
    @BindView(R.id.tv_pubs)
    TextView pubs;
    @BindView(R.id.tv_follows)
    TextView follows;
    @BindView(R.id.tv_fans)
    TextView fans;

    /**
     * Captions under the three counters; their text size is 12sp while counts are shown and 14sp
     * while they are hidden.
     */
    @BindView(R.id.pubs_desc)
    TextView pubs_desc;
    @BindView(R.id.follows_desc)
    TextView follows_desc;
    @BindView(R.id.fans_desc)
    TextView fans_desc;

    /**
     * Watch-history and likes rows: each text view carries a tinted icon on its left and each
     * count view a right arrow, both set by applyTextColor.
     */
    @BindView(R.id.watch_record_text)
    TextView watch_record_text;
    @BindView(R.id.watch_record_count)
    TextView watch_record_count;
    @BindView(R.id.like_record_text)
    TextView like_record_text;
    @BindView(R.id.like_record_count)
    TextView like_record_count;

    /**
     * Clickable entries for posts, following and fans; in this class they are only used to route
     * taps to clickViews.
     */
    @BindView(R.id.trend)
    View trend;
    @BindView(R.id.follow)
    View follow;
    @BindView(R.id.fans)
    View fan;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * Also used as the page name of the TrackEvent raised in clickViews.
     */
    @Override public String getPageName() {
        return "MAIN-我的";
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is bound before it is returned, so onViewCreated can already use the
        // fields.
        final View statusBar = inflater.inflate(R.layout.fragment_me, container, false);
        bindViews(statusBar);
        return statusBar;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewHelper.disableEdgeEffects(scrollView);
        ViewHelper.setGradientBackgroundOnLayout(me_header);

        // Fills the page from the local store only; a network fetch comes later, from
        // trackVisibility or an auth event.
        refreshAccountInfo();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
    }

    public static MeFragment newInstance() {
        MeFragment fragment = new MeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void refreshAccountInfo() {
        // Looks up the stored account for the current uid; a missing record is shown as logged out
        // whatever other login state exists.
        Account account = AccountDao.getInstance().findByUid(SnowXApp.getUid());
        if (account != null) {
            bindAccount(account);
        } else {
            showLoggedOutState();
        }
    }

    private void bindAccount(Account account) {
        // With no avatar URL the default image is loaded; with one, the URL is loaded and 0 is
        // passed as the resource.
        if (TextUtils.isEmpty(account.avatar)) {
            ImageUtils.getImageLoader().loadCircleImage(avatar, null, R.drawable.default_avatar);
        } else {
            ImageUtils.getImageLoader().loadCircleImage(avatar, account.avatar, 0);
        }
        name.setText(TextUtils.isEmpty(account.nickname) ? "" : account.nickname);
        name.setVisibility(View.VISIBLE);
        // The role badge needs both a non-empty role and one that VerifiedTypes accepts; anything
        // else hides it and frees its space.
        role.setVisibility(!TextUtils.isEmpty(account.role) && VerifiedTypes.isVerifiedType(account.role) ? View.VISIBLE : View.GONE);
        // location
        String city = TextUtils.isEmpty(account.city) ? "" : account.city;
        String district = TextUtils.isEmpty(account.district) ? "" : account.district;

        location.setVisibility(View.VISIBLE);
        // Both parts are needed: city "A" with district "B" gives "A B", while an empty city or
        // district shows the unknown text even if the other is set.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(district)) {
            location.setText(String.format("%s %s", city, district));
        } else {
            location.setText("未知");
        }
        // The gender icon goes on the right of the location text and is set whether or not the
        // location is known.
        Drawable drawable = User.genderIcon(account.gender);
        location.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // An empty profile shows a fixed placeholder sentence instead.
        profile.setText(TextUtils.isEmpty(account.profile) ? "这家伙很懒，什么都没留下" : account.profile);
        profile.setVisibility(View.VISIBLE);
        mine_edit.setVisibility(View.VISIBLE);

        // Counts are written as plain decimal numbers, e.g. 12 becomes "12".
        pubs.setText(String.valueOf(account.pubs));
        pubs.setVisibility(View.VISIBLE);
        follows.setText(String.valueOf(account.follows));
        follows.setVisibility(View.VISIBLE);
        fans.setText(String.valueOf(account.fans));
        fans.setVisibility(View.VISIBLE);

        pubs_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        follows_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        fans_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        watch_record_count.setText(String.valueOf(account.tutorialWatchs));
        like_record_count.setText(String.valueOf(account.likes));
        // Black here and grey in showLoggedOutState give the two record rows their state-dependent
        // colours.
        applyTextColor(Color.BLACK);
    }

    /**
     * Resets the page to the login prompt. Location, profile and edit use INVISIBLE so they keep
     * their space, while the counters use GONE so only the captions remain.
     */
    private void showLoggedOutState() {
        ImageUtils.getImageLoader().loadCircleImage(avatar, null, R.drawable.default_avatar);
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

        // The record counts are emptied rather than hidden, so the arrow icons set by
        // applyTextColor still show.
        watch_record_count.setText("");
        like_record_count.setText("");
        applyTextColor(0xff9d9d9d);
    }

    /**
     * Loads fresh icon drawables on each call, tints the video and like icons with color and pairs
     * them with text of the same color; the right arrows are set untinted.
     */
    private void applyTextColor(int color) {
        Drawable arrowDrawable = ContextCompat.getDrawable(SnowXApp.getContext(), R.drawable.icon_arrow_right);
        Drawable wDrawable = ContextCompat.getDrawable(SnowXApp.getContext(), R.drawable.icon_video);
        DrawableTintUtils.setTint(wDrawable, color);
        watch_record_text.setCompoundDrawablesWithIntrinsicBounds(wDrawable, null, null, null);
        watch_record_text.setTextColor(color);
        watch_record_count.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
        Drawable lDrawable = ContextCompat.getDrawable(SnowXApp.getContext(), R.drawable.icon_like_nomal);
        DrawableTintUtils.setTint(lDrawable, color);
        like_record_text.setCompoundDrawablesWithIntrinsicBounds(lDrawable, null, null, null);
        like_record_text.setTextColor(color);
        like_record_count.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDrawable, null);
    }

    /**
     * Event-bus handler, run on the main thread. When checked is true the profile is fetched, and
     * the view is redrawn once that fetch finishes, from local storage if it fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void auth(ToggleState state) {
        Logger.warn("MeFragment auth update!  ----->" + state.checked);
        // checked true blanks the name, which may still read as the login prompt, then fetches
        // with refresh so the page redraws after the reply.
        if (state.checked) {
            name.setText("");
            fetchSelfInfo(true);
        } else {
            showLoggedOutState();
        }
    }

    /**
     * Fetches the current user's profile. The map step writes the result into the local store
     * before any subscriber callback, so refreshAccountInfo in onNext reads the new data. With
     * refresh false the reply is only stored and nothing is redrawn.
     */
    void fetchSelfInfo(final boolean refresh) {
        ApiFactory.createService(UserService.class)
                  .getSelfInfo(-1l)
                  .map(new Func1<ApiResult<Account>, ApiResult<Account>>() {
                      @Override public ApiResult<Account> call(ApiResult<Account> accountApiResult) {
                          return persistResult(accountApiResult);
                      }

                      public ApiResult<Account> persistResult(ApiResult<Account> result) {
                          // A null result is skipped inside saveAccount, but the reply is still
                          // passed on to the subscriber.
                          saveAccount(result.result);
                          return result;
                      }
                  })
                  .subscribe(new ApiSubscriber<ApiResult<Account>>() {
                      @Override public void onCompleted() {
                      }

                      @Override public void onError(Throwable e) {
                          // On failure the page falls back to whatever the local store holds,
                          // provided the fragment is still added.
                          if (refresh && MeFragment.this.isAdded()) refreshAccountInfo();
                      }

                      @Override public void onNext(ApiResult<Account> accountApiResult) {
                          if (refresh) {
                              // The reply can arrive after the fragment has moved on. When it is no
                              // longer added, this returns before any bound view is touched.
                              if (!MeFragment.this.isAdded()) return;
                              refreshAccountInfo();
                          }
                      }
                  });
    }

    /**
     * Merges a server account into the stored record for the current uid, creating one with the
     * server uid when none exists, and marks it logged in. Avatar, name, role, gender, ids and
     * counters are always overwritten, while empty profile or location fields keep the stored
     * value; a missing createDate becomes the current time.
     */
    private void saveAccount(Account account) {
        if (null != account) {
            AccountDao accountDao = AccountDao.getInstance();
            Account saved = accountDao.findByUid(SnowXApp.getUid());
            String sAccountId = String.valueOf(account.uid);
            // The auth record is saved with the server uid before the account record itself.
            AuthDao.getInstance().saveAuth(sAccountId, true, null);
            if (null == saved) {
                saved = new Account();
                saved.uid = sAccountId;
            }
            saved.avatar = account.avatar;
            saved.nickname = account.nickname;
            saved.role = account.role;
            saved.gender = account.gender;
            // e.g. a stored city "A" and a reply with an empty city leave "A" in place.
            if (!TextUtils.isEmpty(account.profile))
                saved.profile = account.profile;
            saved.createTime = account.createDate == null ? System.currentTimeMillis() : account.createDate.getTime();

            if (!TextUtils.isEmpty(account.province))
                saved.province = account.province;
            if (!TextUtils.isEmpty(account.city))
                saved.city = account.city;
            if (!TextUtils.isEmpty(account.district))
                saved.district = account.district;

            saved.fans = account.fans;
            saved.pubs = account.pubs;
            saved.likes = account.likes;
            saved.tutorialWatchs = account.tutorialWatchs;
            saved.easemonId = account.easemonId;
            saved.follows = account.follows;
            saved.login = true;
            accountDao.save(saved);
        }
    }

    /**
     * Routes every bound tap. Avatar and edit share the edit screen; follow and fans both open
     * FollowActivity, told apart by the extra_follow flag (true for following, false for fans).
     */
    @OnClick({R.id.tv_name, R.id.iv_avatar, R.id.iv_role, R.id.tv_location, R.id.tv_profile, R.id.edit, R.id.trend, R.id.follow, R.id.fans, R.id.watch_record, R.id.like_record, R.id.setting}) void clickViews(View view) {
        // everything except the settings entry needs a logged-in user
        switch (view.getId()) {
            case R.id.setting:
                break;
            default:
                // A logged-out tap shows LoginFragment and returns before any navigation or
                // tracking.
                if (SnowXApp.isLoggedIn() == false) {
                    LoginFragment.show2(getChildFragmentManager());
                    return;
                }
        }

        TrackEvent event = new TrackEvent(getPageName());
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.setting:
                intent.setClass(SnowXApp.getContext(), SettingActivity.class);
                event.setName("设置");
                break;
            case R.id.iv_avatar:
            case R.id.edit:
                intent.setClass(SnowXApp.getContext(), EditInfoActivity.class);
                event.setName("编辑个人信息");
                break;
            case R.id.follow:
                intent.setClass(SnowXApp.getContext(), FollowActivity.class);
                intent.putExtra("extra_follow", true);
                event.setName("我的关注");
                break;
            case R.id.fans:
                intent.setClass(SnowXApp.getContext(), FollowActivity.class);
                intent.putExtra("extra_follow", false);
                event.setName("粉丝");
                break;
            case R.id.trend:
                intent.setClass(SnowXApp.getContext(), MyTrendActivity.class);
                event.setName("我的动态");
                break;
            case R.id.watch_record:
                intent.setClass(SnowXApp.getContext(), CourseWatchRecordActivity.class);
                event.setName("观看记录");
                break;
            case R.id.like_record:
                intent.setClass(SnowXApp.getContext(), LikedListActivity.class);
                event.setName("喜欢");
                break;
            case R.id.message:
                intent.setClass(SnowXApp.getContext(), MessageActivity.class);
                event.setName("消息");
                break;
        }
        // Ids with no case above, such as the name or location, leave the intent without a
        // component, so nothing is started.
        if (intent.getComponent() != null)
            getActivity().startActivity(intent);
        // An event whose name is empty is not sent.
        if (!TextUtils.isEmpty(event.getName()))
            Analytics.getInstance().track(event);
    }

    /**
     * true asks the server and redraws after the reply; false redraws from the local store only.
     */
    void reloadUserInfo(boolean mustReload) {
        if (mustReload) {
            fetchSelfInfo(true);
        } else {
            refreshAccountInfo();
        }
    }

    /**
     * Each time the page is reported shown, a fresh server fetch is started, so the counts are
     * brought up to date on every return to the page.
     */
    @Override protected void trackVisibility(String name, boolean show) {
        super.trackVisibility(name, show);

        if (show) {
            reloadUserInfo(true);
        }
    }
}
