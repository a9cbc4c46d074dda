/*
 * Shows a list of users, each with avatar, nickname, profile text and a follow button, and lets
 * the viewer follow, unfollow or open a user's page. Each UserHolder binds one User and wires
 * throttled click streams. When the user is not followed, the button calls toggleFollow at once;
 * when followed, it goes through showUnfollowMenu's action sheet first. toggleFollow sends the
 * request, flips user.followed on success, redraws the row and posts a FlagHolder2 event. When the
 * host fragment is PageTracked, the success or failure is also recorded as an analytics event.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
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

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.Analytics;
import unnamed.ErrorMessages2;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageUtils;
import unnamed.BaseMultiTypeAdapter;
import unnamed.User;
import unnamed.FlagHolder2;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ApiSubscriber;
import rx.functions.Action1;
import unnamed.TrackEvent;
import unnamed.PageTracked;

public class MaybeFriendAdapter extends BaseMultiTypeAdapter {

    /**
     * Host fragment; it supplies the context for intents and the action sheet, the child
     * FragmentManager for the sheet, and the page name for tracking when it is PageTracked.
     */
    Fragment fragment;

    public MaybeFriendAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * This and createHolder build the same holder, so every row inflates item_add_friend whatever
     * viewType is passed.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return createUserHolder(parent, viewType);
    }

    public UserHolder createUserHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friend, parent, false);
        return new UserHolder(view);
    }

    /**
     * For a followed user the sheet holds a single "不再关注" entry, and choosing it calls
     * toggleFollow, which sends cancel_follow because followed is still true. For a user who is
     * not followed, items is empty and the sheet has no other buttons.
     */
    public void showUnfollowMenu(final User user, final int position) {
        if (user == null) return;
        final ArrayList<String> items = new ArrayList<>();
        if (user.followed) {
            items.add("不再关注");
        }

        ActionSheet.createBuilder(fragment.getContext(), fragment.getChildFragmentManager())
        .setCancelButtonTitle("取消")
        .setOtherButtonTitles(items.toArray(new String[items.size()]))
        .setCancelableOnTouchOutside(true)
        .setListener(new ActionSheet.ActionSheetListener() {

            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // index counts among the other-button titles, which were built from items in the
                // same order, so it indexes items directly.
                if (items.get(index).equals("不再关注")) {
                    toggleFollow(user, position);
                }
            }
        }).show();
    }

    /**
     * The action comes from the current flag: followed true sends cancel_follow, false sends
     * follow, both for user.uid. params starts with the id, and whichever callback runs adds a
     * status entry before tracking.
     */
    protected void toggleFollow(final User user, final int position) {

        final HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(user.uid));
        UserService service = ApiFactory.createService(UserService.class);
        service.FollowAction(user.followed ? "cancel_follow" : "follow", user.uid).subscribe(new ApiSubscriber<ApiResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable error) {
                // followed has not changed on failure, so the fallback text and the status prefix
                // name the action that was attempted.
                String errorMessage = ErrorMessages2.getErrorMessage(error, user.followed ? "取消关注失败" : "关注失败", false);
                if (fragment instanceof PageTracked) {
                    params.put("status", (user.followed ? "取消关注失败:" : "关注失败:") + errorMessage);
                    String pageName = ((PageTracked) fragment).getPageName();
                    TrackEvent event = new TrackEvent(pageName);
                    event.setEventName("关注");
                    event.setParams(params);
                    Analytics.getInstance().track(event);
                }

            }

            @Override
            public void onNext(final ApiResult apiResult) {
                // The flag flips only after a successful reply, and the status below reads the
                // flipped value. For example, with followed false the code sends follow, this sets
                // it true, and "关注成功" is recorded.
                user.followed = !user.followed;
                // Redraws only this row, so bind picks the icon again from the new flag.
                MaybeFriendAdapter.this.notifyItemChanged(position);
                // Broadcasts the change on the default EventBus.
                EventBus.getDefault().post(new FlagHolder2(true));

                if (fragment instanceof PageTracked) {
                    params.put("status", user.followed ? "关注成功" : "取消关注成功");
                    String pageName = ((PageTracked) fragment).getPageName();
                    TrackEvent event = new TrackEvent(pageName);
                    event.setEventName("关注");
                    event.setParams(params);
                    Analytics.getInstance().track(event);
                }

            }
        });
    }

    /**
     * Binds one User row; all four views are marked nullable, so a layout may omit them.
     */
    class UserHolder extends BaseMultiTypeAdapter.BaseViewHolder<User> {

        @Nullable
        @BindView(R.id.avatar)
        ImageView ivPhoto;
        @Nullable
        @BindView(R.id.name)
        TextView tvName;
        @Nullable
        @BindView(R.id.follow)
        ImageView ivImage;
        @Nullable
        @BindView(R.id.address)
        TextView tvTime;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        @Override
        public void bind(final User user, final int position) {

            // The avatar falls back to default_avatar as the placeholder image.
            ImageUtils.getImageLoader().loadImage(ivPhoto,user.avatar, R.drawable.default_avatar);

            if (tvName != null) {
                tvName.setText(user.nickname);
            }


            tvTime.setText(user.profile);

            // The viewer's own row hides the follow button; other rows show the followed or the
            // follow icon according to user.followed.
            if (SnowXApp.isCurrentUser(user.uid)) {
                ivImage.setVisibility(View.GONE);
            } else {
                ivImage.setVisibility(View.VISIBLE);
                if (user.followed) {
                    ivImage.setImageResource(R.drawable.icon_followed);
                } else {
                    ivImage.setImageResource(R.drawable.icon_follow);
                }
            }

            // Taps within 800 ms of the last accepted one are dropped, so a quick double tap sends
            // one request or opens one menu.
            RxView.clicks(ivImage)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (user.followed) {
                            showUnfollowMenu(user, position);
                        } else {
                            toggleFollow(user, position);
                        }
                    }
                });

            // A row tap opens UserInfoActivity with the uid under "key_id". When tracked, the
            // event is named "自己主页" for the viewer's own row and "个人主页" otherwise.
            RxView.clicks(itemView)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Intent intent = new Intent(fragment.getContext(), UserInfoActivity.class);
                            intent.putExtra("key_id", user.uid);
                            fragment.getContext().startActivity(intent);
                            if (fragment instanceof PageTracked) {
                                HashMap<String, String> params = new HashMap<String, String>();
                                params.put("id", String.valueOf(user.uid));
                                params.put("from", "关注列表");
                                String pageName = ((PageTracked) fragment).getPageName();
                                TrackEvent event = new TrackEvent(pageName);
                                event.setEventName(SnowXApp.isCurrentUser(user.uid) ? "自己主页" : "个人主页");
                                event.setParams(params);
                                Analytics.getInstance().track(event);
                            }

                        }
                    });

        }
    }

}
