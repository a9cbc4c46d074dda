/*
 * Lists users, each with a follow button, and opens a user's profile on a row tap. bind picks the
 * follow icon from the user's follow and followMe flags and from whether the list belongs to the
 * current user. A tap on the icon either calls toggleFollow at once or, when the icon shows an
 * existing follow, first offers an unfollow entry through showActionSheet. toggleFollow calls the
 * user service, flips the flags on success and rebinds the row so the icon matches. Tracking
 * events are sent only when the fragment implements PageTracked.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snow.widget.ActionSheet;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.BaseMultiTypeAdapter;
import rx.functions.Action1;
import unnamed.ErrorMessages2;
import unnamed.ImageUtils;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import unnamed.User;
import com.jakewharton.rxbinding.view.RxView;

public class FollowerAdapter extends BaseMultiTypeAdapter {
    /**
     * Host fragment: gives the context, the child fragment manager for the action sheet, and the
     * page name for tracking.
     */
    Fragment fragment;
    /**
     * When true, the follow view is hidden at inflation and bind skips all follow logic.
     */
    boolean hideFollow;
    /**
     * Owner of the list; bind treats 0 exactly like the current user's id.
     */
    long userId = 0;

    public FollowerAdapter(Fragment fragment, boolean hideFollow, long userId) {
        this.fragment = fragment;
        this.hideFollow = hideFollow;
        this.userId = userId;
    }

    @Override
    public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow, parent, false);
        if (hideFollow) {
            // Hidden once per inflated view; bind never makes it visible again, because it skips
            // the follow block when hideFollow is set.
            view.findViewById(R.id.follow).setVisibility(View.GONE);
        }
        return new FollowHolder(view);
    }


    /**
     * Does nothing for null data. The menu holds the unfollow entry only when data.follow is true;
     * otherwise it shows just the cancel button.
     */
    public void showActionSheet(final User data, final int position) {
        if (data != null) {
            final ArrayList<String> menuItems = new ArrayList<>();

            if (data.follow) {
                menuItems.add("不再关注");
            }

            ActionSheet.createBuilder(fragment.getContext(), fragment.getChildFragmentManager())
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles(menuItems.toArray(new String[menuItems.size()]))
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {

                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                            // Only dismissals by cancel are tracked.
                            if (isCancel && fragment instanceof PageTracked) {
                                String id = ((PageTracked) fragment).getPageName();
                                TrackEvent event = new TrackEvent(id);
                                event.setEventName("更多菜单");
                                event.putParam("action", "取消");
                                Analytics.getInstance().track(event);
                            }
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Matches by label, so index refers to the menuItems list built above.
                            if (menuItems.get(index).equals("不再关注")) {
                                toggleFollow(data, position);
                                if (fragment instanceof PageTracked) {
                                    String id = ((PageTracked) fragment).getPageName();
                                    TrackEvent event = new TrackEvent(id);
                                    event.setEventName("更多菜单");
                                    event.putParam("action", "不再关注");
                                    Analytics.getInstance().track(event);
                                }
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Chooses follow or cancel_follow from user.follow at call time. params is shared by both
     * callbacks: it carries the id, and the outcome adds the status.
     */
    protected void toggleFollow(final User user, int position) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(user.userId));
        ApiFactory.createService(UserService.class)
                .FollowAction(user.follow ? "cancel_follow" : "follow", user.userId)
                .subscribe(new ApiSubscriber<ApiResult>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        String m = ErrorMessages2.getErrorMessage(e, "");
                        if (fragment instanceof PageTracked) {
                            params.put("status", "关注失败:" + m);
                            String id = ((PageTracked) fragment).getPageName();
                            TrackEvent event = new TrackEvent(id);
                            event.setEventName("关注");
                            event.putParams(params);
                            Analytics.getInstance().track(event);
                        }

                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        // Flips whatever value follow holds when the reply arrives, then sets
                        // followEach only if both directions hold. Example: follow false and
                        // followMe true becomes follow true and followEach true.
                        user.follow = !user.follow;
                        if (user.follow && user.followMe) {
                            user.followEach = true;
                        } else {
                            user.followEach = false;
                        }
                        // Rebinding the row redraws the icon from the new flags.
                        notifyItemChanged(position);
                        if (fragment instanceof PageTracked) {
                            params.put("status", "关注成功");
                            String id = ((PageTracked) fragment).getPageName();
                            TrackEvent event = new TrackEvent(id);
                            event.setEventName("关注");
                            event.putParams(params);
                            Analytics.getInstance().track(event);
                        }
                    }
                });
    }

    class FollowHolder extends BaseViewHolder<User> {

        @BindView(R.id.follow)
        @Nullable
        ImageView follow;
        @BindView(R.id.avatar)
        ImageView avatar;
        @BindView(R.id.name)
        @Nullable
        TextView tvName;
        @BindView(R.id.address)
        @Nullable
        TextView tvTime;

        public FollowHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public void bind(final User user, final int position) {
            // Shows default_avatar as the placeholder image for the avatar.
            ImageUtils.getImageLoader().loadImage(avatar, user.avatar, R.drawable.default_avatar);
            if (tvName != null) {
                if (!TextUtils.isEmpty(user.nickname)) {
                    tvName.setText(user.nickname);
                } else {
                    tvName.setText("");
                }
            }
            tvTime.setText(user.profile);

            if (!hideFollow) {
                follow.setVisibility(View.VISIBLE);
                // Resets to the plain follow icon first, so the branches below only need to
                // override it.
                follow.setImageResource(R.drawable.icon_follow);

                // Own list (userId 0 or the current user): only mutual follows get a distinct
                // icon. Another user's list: any followed user gets the followed icon.
                if (userId == 0 || SnowXApp.isCurrentUser(userId)) {
                    if (user.follow && user.followMe) {
                        follow.setImageResource(R.drawable.icon_follow_eachother);
                    }
                } else {
                    if (user.follow) {
                        follow.setImageResource(R.drawable.icon_followed);
                    }
                }

                RxView.clicks(follow)
                        .throttleFirst(800L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Mirrors the icon choice: a tap on a user drawn with the mutual
                                // or followed icon opens the action sheet, and any other tap
                                // follows or unfollows at once. Example, own list: follow true and
                                // followMe false shows the plain icon, and a tap unfollows
                                // directly.
                                if (userId == 0 || SnowXApp.isCurrentUser(userId)) {
                                    if (user.follow && user.followMe) {
                                        showActionSheet(user, position);
                                    } else {
                                        toggleFollow(user, position);
                                    }
                                } else {
                                    if (user.follow) {
                                        showActionSheet(user, position);
                                    } else {
                                        toggleFollow(user, position);
                                    }
                                }

                            }
                        });
            }

            // Row taps open the profile for user.userId, letting through at most one tap per 800
            // ms.
            RxView.clicks(itemView)
                    .throttleFirst(800L, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(fragment.getContext(), UserInfoActivity.class);
                            intent.putExtra("key_id",
                                    user.userId);
                            fragment.getContext().startActivity(intent);

                            if (fragment instanceof PageTracked) {
                                HashMap<String, String> params = new HashMap<>();
                                params.put("id", String.valueOf(user.userId));
                                params.put("from", "关注列表");

                                String id = ((PageTracked) fragment).getPageName();
                                TrackEvent event = new TrackEvent(id);
                                // The event name depends on whether the tapped user is the current
                                // user.
                                event.setEventName(SnowXApp.isCurrentUser(user.userId) ? "自己主页" : "个人主页");
                                event.putParams(params);
                                Analytics.getInstance().track(event);
                            }
                        }
                    });
        }
    }
}
