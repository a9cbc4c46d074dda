/*
 * Shows a row of recommended users, each with an avatar, a latest photo, a name, a time text, a
 * profile and a follow button. The data comes either from articles, turned into minimal User
 * objects, or from a ready user list owned by a list fragment. Tapping follow asks for login when
 * nobody is logged in; otherwise it marks the button followed and sends the request through
 * followUser. Tapping the avatar opens that user's profile. Analytics events are sent only when
 * the fragment implements PageTracked.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;

import com.elmetra.snowx.entity.Article;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ApiFactory;
import unnamed.ApiResult;
import unnamed.ApiSubscriber;
import unnamed.Analytics;
import unnamed.ChannelHelper;
import rx.functions.Action1;
import unnamed.ErrorMessages2;
import unnamed.ImageUtils;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import unnamed.User;
import com.jakewharton.rxbinding.view.RxView;

public class UserRecommendAdapter extends RecyclerView.Adapter<UserRecommendAdapter.UserRecommendHolder> {

    /**
     * Set only by the list-fragment constructor. The article constructor leaves it null, which
     * turns off tracking and the delayed refresh.
     */
    BaseListFragment fragment;
    /**
     * Set only by the article constructor. When fragment is null, the login fallback casts it to
     * FragmentActivity.
     */
    private Context context;
    List<User> items;
    /**
     * Pixel size of user_recommend_size, used as both the width and the height when the latest
     * photo is displayed.
     */
    int itemSize;

    /** The older feed's row: recommends the authors of the given posts. */
    public UserRecommendAdapter(Context context, RecyclerView recyclerView, List<Article> articles) {
        this.context = context;
        this.items = new ArrayList<>();
        // Each article becomes a User carrying only uid, nickname and avatar. Fields bound later,
        // such as lastPubImage, pubDesc, profile and followed, are not set from the article.
        for (Article article : articles) {
            User user = new User();
            user.uid = article.autherId;
            user.nickname = article.autherName;
            user.avatar = article.avatars;
            items.add(user);
        }
        this.itemSize = context.getResources().getDimensionPixelSize(R.dimen.user_recommend_size);
    }

    public UserRecommendAdapter(List<User> items, BaseListFragment fragment) {

        this.items = items;
        this.fragment = fragment;

        // The dimension is read through the fragment's resources, because this constructor
        // receives no Context.
        this.itemSize = fragment.getResources().getDimensionPixelSize(R.dimen.user_recommend_size);

    }

    @Override
    public UserRecommendHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_recommended, parent, false);
        return new UserRecommendHolder(v);
    }

    @Override
    public void onBindViewHolder(final UserRecommendHolder holder, int position) {
        //设置内容
        final User user = items.get(position);

        ImageUtils.getImageLoader().loadImage(holder.avatars, user.avatar, R.drawable.default_avatar);

        ImageUtils.getImageLoader().display(holder.photo, user.lastPubImage, itemSize, itemSize);

        holder.time.setText(user.pubDesc);
        holder.mItemSkatingFeedName.setText(user.nickname);
        holder.mItemSkatingFeedText.setText(user.profile);

        holder.mItemSkatingFeedText.setLines(1);

        // A followed user's button turns INVISIBLE, so the row keeps its layout. Users not yet
        // followed see the follow icon.
        if (user.followed) {
            holder.follow.setVisibility(View.INVISIBLE);
            holder.follow.setImageResource(R.drawable.icon_followed);
        } else {
            holder.follow.setVisibility(View.VISIBLE);
            holder.follow.setImageResource(R.drawable.icon_follow);
        }

        // Taps within 800 ms of an accepted tap are dropped, so a quick double tap sends a single
        // follow request.
        RxView.clicks(holder.follow).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                if (SnowXApp.isLoggedIn() == false) {
                    // The manager for LoginFragment.show2 comes from whichever of fragment and
                    // context this adapter was built with: the fragment's child manager, or the
                    // activity's support manager.
                    LoginFragment.show2(fragment != null ? fragment.getChildFragmentManager()
                            : ((FragmentActivity) context).getSupportFragmentManager());
                } else {
                    // The icon switches at once, before the server replies.
                    holder.follow.setImageResource(R.drawable.icon_followed);
                    followUser(user);
                }
            }
        });

        RxView.clicks(holder.avatars).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                Intent intent = UserInfoActivity.newIntent(holder.itemView.getContext(), user.uid);

                holder.itemView.getContext().startActivity(intent);

                // Tracking needs a fragment that is PageTracked. With the article constructor,
                // fragment is null, so instanceof is false and nothing is sent.
                if (fragment instanceof PageTracked) {

                    HashMap<String, String> param = new HashMap<>();

                    param.put("id", String.valueOf(user.uid));

                    param.put("from", "用户推荐");

                    String config = fragment.getPageName();

                    TrackEvent event = new TrackEvent(config);

                    event.setEventName("个人主页");

                    event.setParams(param);

                    Analytics.getInstance().track(event);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class UserRecommendHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView avatars;

        @BindView(R.id.photo)
        ImageView photo;

        @BindView(R.id.follow)
        ImageView follow;

        @BindView(R.id.name)
        TextView mItemSkatingFeedName;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.content)
        TextView mItemSkatingFeedText;

        public UserRecommendHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

        }

    }

    /**
     * Sends cancel_follow when the user is already followed and follow otherwise. The error event
     * and the success event share the same parameter map, so both carry the user's id.
     */
    protected void followUser(final User user) {

        final HashMap<String, String> param = new HashMap<>();

        param.put("id", String.valueOf(user.uid));

        ApiFactory.createService(UserService.class).FollowAction(user.followed ? "cancel_follow" : "follow", user.uid)
                .subscribe(new ApiSubscriber<ApiResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // The fallback message is chosen by the follow state at the moment the
                        // error arrives.
                        String message = ErrorMessages2.getErrorMessage(e, user.followed ? "取消关注失败" : "关注失败", false);

                        if (fragment instanceof PageTracked) {

                            param.put("status", (user.followed ? "取消关注失败:" : "关注失败:") + message);

                            param.put("from", "用户推荐");

                            String config = fragment.getPageName();

                            TrackEvent event = new TrackEvent(config);

                            event.setEventName("关注");

                            event.setParams(param);

                            Analytics.getInstance().track(event);
                        }
                    }

                    @Override
                    public void onNext(ApiResult result) {

                        // Success marks the user followed in the shared list. The list is redrawn
                        // 3000 ms later on the main handler, and only when a fragment exists and
                        // canShowToast returns true.
                        user.followed = true;

                        ChannelHelper.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (fragment != null && fragment.canShowToast()) {

                                    UserRecommendAdapter.this.notifyDataSetChanged();
                                }
                            }
                        }, 3000);


                        if (fragment instanceof PageTracked) {

                            param.put("status", user.followed ? "关注成功" : "取消关注成功");

                            param.put("from", "用户推荐");

                            String config = fragment.getPageName();

                            TrackEvent event = new TrackEvent(config);

                            event.setEventName("关注");

                            event.setParams(param);

                            Analytics.getInstance().track(event);
                        }
                    }
                });
    }
}
