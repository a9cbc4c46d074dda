/*
 * Drives a RecyclerView list that mixes section headers, user rows, "see more" footers and empty
 * content rows, choosing the row type from each item. User rows open a profile, or the current
 * user's own trend list, when tapped. Their follow button either follows at once or, for a
 * followed user, asks first through an action sheet. toggleFollow calls the follow API; on success
 * it flips the user's followed flag, rebinds that row and posts a SwitchState event. Analytics
 * events are sent only when the owning fragment implements PageTracked. One constructor ties the
 * adapter to a fragment; the other keeps only a context and is filled through setData.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snow.widget.ActionSheet;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.ui.activity.MaybeFriendListActivity;
import com.elmetra.snowx.ui.activity.mine.MyTrendActivity;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.fragment.AddFriendsFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Analytics;
import unnamed.Article2;
import unnamed.BaseMultiTypeAdapter;
import rx.functions.Action1;
import android.support.v4.content.ContextCompat;
import unnamed.ErrorMessages2;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageUtils;
import unnamed.PageTracked;
import unnamed.SwitchState;
import unnamed.TrackEvent;
import unnamed.User;
import com.jakewharton.rxbinding.view.RxView;

public class AddFriendsAdapter extends BaseMultiTypeAdapter {
    /**
     * Null when the context constructor is used. The sheet then falls back to context, and every
     * PageTracked check fails, so nothing is tracked.
     */
    AddFriendsFragment fragment;
    /** The older screen's activity, which shows the unfollow sheet where there is no fragment. */
    private Context context;

    /**
     * Rows later read the fragment's context, its child fragment manager, its page name, and its
     * recommends and friends lists.
     */
    public AddFriendsAdapter(AddFriendsFragment fragment) {
        this.fragment = fragment;
    }

    /** The older add-friend screen's list, which fills it through setData. */
    public AddFriendsAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
    }

    /** Shows the riders as friend rows in place of what was shown; page is the page they came from. */
    public void setData(List<com.elmetra.snowx.entity.User> riders, int page) {
        // Each rider is copied into a display User with viewType 2, so every row set here binds as
        // a FriendHolder. The source field is avatars and the row field is avatar.
        LinkedList<User> rows = new LinkedList<>();
        for (com.elmetra.snowx.entity.User rider : riders) {
            User user = new User();
            user.uid = rider.uid;
            user.nickname = rider.nickname;
            user.avatar = rider.avatars;
            user.profile = rider.profile;
            user.followed = rider.followed;
            user.viewType = 2;
            rows.add(user);
        }
        replaceAll(rows);
    }


    @Override
    public int getItemViewType(int position) {
        // Articles choose their row type from layoutType and every other item is cast to User; the
        // value returned here is the viewType handed to createHolder.
        Object object = getItem(position);
        if (object instanceof Article2) {
            return ((Article2) object).layoutType;
        }
        return ((User) object).viewType;
    }

    @Override
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        View view;
        // Type 1 makes a ContentHolder, 2 a FriendHolder and 4 a HeaderHolder. Any other value,
        // for example 3, falls through to the footer row.
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_addfirend_content, parent, false);
                holder = new ContentHolder(view);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_friend, parent, false);
                holder = new FriendHolder(view);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_header, parent, false);
                holder = new HeaderHolder(view);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_normal_footer, parent, false);
                holder = new FooterHolder(view);
                break;
        }
        return holder;
    }

    /**
     * Section title row whose text is the item's profile field.
     */
    class HeaderHolder extends BaseViewHolder<User> {
        @BindView(R.id.header_title)
        TextView header_title;
        @BindView(R.id.header_layout)
        View header_layout;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * An empty profile hides the whole header. A non-empty profile makes it visible again, so a
         * recycled holder shows its title.
         */
        @Override
        public void bind(User user, int position) {
            if (!TextUtils.isEmpty(user.profile)) {
                header_layout.setVisibility(View.VISIBLE);
                header_title.setText(user.profile);
                // Only the first two positions get the item colour. A header at position 5, for
                // example, is drawn on a transparent background.
                if (position == 0 || position == 1) {
                    header_layout.setBackgroundColor(ContextCompat.getColor(SnowXApp.getContext(), R.color.item_color));
                } else header_layout.setBackgroundColor(Color.TRANSPARENT);
            } else {
                header_layout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row offering a "see more" link that opens the full suggestion list.
     */
    class FooterHolder extends BaseViewHolder<User> {


        @BindView(R.id.footer_title)
        TextView footer_title;
        @BindView(R.id.footer_layout)
        View footer_layout;

        public FooterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(User user, int position) {
            // Positions 0 and 1 never look back and always hide the footer, as does a null item
            // just before it. A footer at position 5 shows only when getItem(4) is non-null.
            Object obj = position > 1 ? getItem(position - 1) : null;
            if (obj == null) {
                itemView.setVisibility(View.GONE);

            } else {
                itemView.setVisibility(View.VISIBLE);
                footer_layout.setBackgroundColor(Color.TRANSPARENT);
                footer_title.setText("查看更多");
                footer_title.setTextColor(ContextCompat.getColor(SnowXApp.getContext(), R.color.text_grey_light));
                Drawable drawable = fragment.getContext().getResources().getDrawable(R.drawable.icon_arrow_right);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                footer_title.setCompoundDrawables(null, null, drawable, null);
                //添加点击事件
                RxView.clicks(footer_title).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        Intent intent = new Intent(itemView.getContext(), MaybeFriendListActivity.class);
                        // A footer in the last row sends the recommendation list, and any earlier
                        // footer sends the maybe-friend list. Both are copied into new ArrayLists
                        // before going into the Intent.
                        if (position + 1 == getItemCount()) {
                            intent.putExtra("key_friend_recommend",
                                    new ArrayList<>(fragment.recommends));
                        } else {
                            intent.putExtra("key_maybe_friend",
                                    new ArrayList<>(fragment.friends));
                        }
                        itemView.getContext().startActivity(intent);
                        // The page name for the event comes from the fragment, so tracking happens
                        // only for fragments implementing PageTracked.
                        if (fragment instanceof PageTracked) {
                            Map<String, String> values = new HashMap<String, String>();
                            values.put("from", "查看更多");
                            String title = fragment.getPageName();
                            TrackEvent trackEvent = new TrackEvent(title);
                            trackEvent.setEventName("可能认识的人");
                            trackEvent.setValues(values);
                            Analytics.getInstance().track(trackEvent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Row for one user: avatar, nickname, profile line and a follow button whose icon reflects the
     * follow state.
     */
    class FriendHolder extends BaseViewHolder<User> {

        @Nullable
        @BindView(R.id.rl_addfriend_item_contact)
        RelativeLayout mRelativeContact;
        @Nullable
        @BindView(R.id.message)
        TextView tvMessageText;
        @Nullable
        @BindView(R.id.time)
        TextView tvMessageTime;
        @Nullable
        @BindView(R.id.recycler)
        RecyclerView recyclerView;
        @Nullable
        @BindView(R.id.title)
        TextView title;
        @Nullable
        @BindView(R.id.avatar)
        ImageView avatar;
        @Nullable
        @BindView(R.id.address)
        TextView address;
        @Nullable
        @BindView(R.id.name)
        TextView name;
        @Nullable
        @BindView(R.id.follow)
        ImageView follow;

        public FriendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(User user, int position) {
            ImageUtils.getImageLoader().loadImage(avatar, user.avatar, R.drawable.default_avatar);
            if (name != null) {
                name.setText(TextUtils.isEmpty(user.nickname) ? "" : user.nickname);//用户名
            }
            // Null or empty profiles become an empty string, so a recycled row does not keep the
            // previous user's text.
            address.setText(TextUtils.isEmpty(user.profile) ? "" : user.profile);//地址
            follow.setVisibility(View.VISIBLE);
            // The mutual case is tested first because it also needs followed. followed alone shows
            // the followed icon, and anything else shows the follow icon.
            if (user.isFans && user.followed) {
                follow.setImageResource(R.drawable.icon_follow_eachother);
            } else if (user.followed) {
                follow.setImageResource(R.drawable.icon_followed);
            } else {
                follow.setImageResource(R.drawable.icon_follow);
            }

            // 自己的动态列表
            if (SnowXApp.isCurrentUser(user.uid)) {
                follow.setVisibility(View.INVISIBLE);
                //添加点击事件
                RxView.clicks(itemView).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        Intent intent = new Intent(itemView.getContext(), MyTrendActivity.class);
                        itemView.getContext().startActivity(intent);
                    }
                });
            } else {
                // Visibility is set again because this holder may last have shown the current
                // user's row, where the button was hidden.
                follow.setVisibility(View.VISIBLE);
                //添加点击事件
                RxView.clicks(itemView).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {

                        Intent intent = UserInfoActivity.newIntent(itemView.getContext(), user.uid);
                        itemView.getContext().startActivity(intent);
                        if (fragment instanceof PageTracked) {
                            Map<String, String> values = new HashMap<String, String>();
                            values.put("id", String.valueOf(user.uid));
                            values.put("from", "内容");
                            String title = fragment.getPageName();
                            TrackEvent trackEvent = new TrackEvent(title);
                            trackEvent.setEventName("个人主页");
                            trackEvent.setValues(values);
                            Analytics.getInstance().track(trackEvent);
                        }
                    }
                });

                // A followed user goes through the confirm sheet before unfollowing; an unfollowed
                // one is followed at once. Both paths pass the row position so toggleFollow can
                // refresh it.
                RxView.clicks(follow).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void v) {
                        if (user.followed) {
                            showUnfollowSheet(user, position);
                        } else {
                            toggleFollow(user, position);
                        }
                    }
                });
            }
        }
    }

    /**
     * Row for view type 1. bind leaves the inflated layout unchanged.
     */
    class ContentHolder extends BaseViewHolder {

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(Object data, int position) {

        }
    }

    /**
     * Shows a sheet with a cancel button and, only for a followed user, an unfollow entry; picking
     * that entry calls toggleFollow. A null user does nothing. Without a fragment, the stored
     * context must be a FragmentActivity, because its support fragment manager hosts the sheet.
     */
    public void showUnfollowSheet(final User user, final int position) {
        if (user == null) {
            return;
        }
        ArrayList<String> items = new ArrayList<>();

        if (user.followed) {
            items.add("不再关注");
        }

        ActionSheet.createBuilder(fragment != null ? fragment.getContext() : context, fragment != null
                ? fragment.getChildFragmentManager() : ((FragmentActivity) context).getSupportFragmentManager()).setCancelButtonTitle("取消")
                .setOtherButtonTitles(items.toArray(new String[items.size()])).setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
            @Override
            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
            }

            @Override
            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                // The chosen button is matched by its label rather than its index, since the list
                // holds the unfollow entry only when the user was followed.
                if (items.get(index).equals("不再关注")) {
                    toggleFollow(user, position);
                }
            }
        }).show();
    }

    /**
     * Sends cancel_follow for a followed user and follow otherwise. The local flag changes only in
     * onNext, so a failed request leaves the row and its icon as they were.
     */
    protected void toggleFollow(final User user, final int position) {
        ApiFactory.createService(UserService.class).FollowAction(user.followed ? "cancel_follow" : "follow", user.uid)
                .subscribe(new ApiSubscriber<ApiResult>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                //取消关注/关注失败
                String defalutInfo = "";
                // followed still holds the value from before the request here, so the status names
                // the action that failed, with the error text appended.
                defalutInfo = ErrorMessages2.getErrorMessage(e, defalutInfo);
                if (fragment instanceof PageTracked) {
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("id", String.valueOf(user.uid));
                    values.put("status", user.followed ? "取消关注失败:" + defalutInfo : "关注失败:" + defalutInfo);
                    String title = fragment.getPageName();
                    TrackEvent trackEvent = new TrackEvent(title);
                    trackEvent.setEventName("关注");
                    trackEvent.setValues(values);
                    Analytics.getInstance().track(trackEvent);
                }
            }

            @Override
            public void onNext(ApiResult apiResult) {
                // Flipping followed and then calling notifyItemChanged rebinds this row, which
                // redraws the follow icon. SwitchState(true) is then posted to EventBus
                // subscribers.
                user.followed = !user.followed;
                notifyItemChanged(position);
                EventBus.getDefault().post(new SwitchState(true));

                if (fragment instanceof PageTracked) {
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("id", String.valueOf(user.uid));
                    // The flag is read after the flip, so a user who was not followed is now
                    // followed and logs a follow success, while a formerly followed one logs an
                    // unfollow success.
                    values.put("status", user.followed ? "关注成功" : "取消关注成功");
                    String title = fragment.getPageName();
                    TrackEvent trackEvent = new TrackEvent(title);
                    trackEvent.setEventName("关注");
                    trackEvent.setValues(values);
                    Analytics.getInstance().track(trackEvent);
                }

            }
        });
    }
}
