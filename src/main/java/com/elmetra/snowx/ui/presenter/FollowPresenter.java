/*
 * Shows a list of users in a RecyclerView, one row each, and lets the viewer follow a listed user
 * from that user's row. The constructor sets a vertical LinearLayoutManager and the inner adapter
 * on the view. Callers then feed pages through updateUsers into the users list, which the adapter,
 * its holders and the follow callback all read. Each row shows an avatar, nickname and profile
 * text. Unless hideFollowButton is set, it also shows an icon for the follow state. Tapping an
 * unfollowed icon sends a follow request on an IO thread and updates the icon on the main thread,
 * and tapping the row opens the user's profile.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ErrorMessages2;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.entity.Follows;
import com.elmetra.snowx.entity.User;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.ServiceFactory;
import unnamed.ImageLoader;
import unnamed.ToastUtil;
import unnamed.BaseViewHolder;
import com.jakewharton.rxbinding.view.RxView;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

public class FollowPresenter {

    RecyclerView recyclerView;
    Context context;
    FollowAdapter adapter;
    /**
     * Backing list for the adapter. updateUsers clears it or appends to it, holders index it by
     * position, and the follow callback scans it by id.
     */
    LinkedList<User> users = new LinkedList<>();
    /**
     * Fixed at construction. When true, onCreateViewHolder hides the icon once per created row,
     * and bind leaves it alone.
     */
    boolean hideFollowButton = false;

    public FollowPresenter(Context context, RecyclerView recyclerView, boolean hideFollowButton) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.adapter = new FollowAdapter();
        this.hideFollowButton = hideFollowButton;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Only zero versus nonzero matters for stratIndex: 0 replaces the list, and any other value
     * appends without being used as a position. Example: with 10 users held, passing 5 with
     * stratIndex 10 grows the list to 15 and reports rows 10 to 14 as inserted.
     */
    public void updateUsers(LinkedList<User> users, int stratIndex) {
        if (stratIndex == 0) {
            this.users.clear();
        }

        // Inserting at size() appends the page. The passed list must be non-null.
        this.users.addAll(this.users.size(), users);

        if (stratIndex == 0) {
            adapter.notifyDataSetChanged();
        } else {
            // The old size is gone after the append, so the insert start is derived as the new
            // size minus the added count.
            adapter.notifyItemRangeInserted(this.users.size() - users.size(), users.size());
        }
    }

    public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.FollowHolder> {

        @Override
        public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Passing the parent but not attaching lets the row take its layout params from the
            // RecyclerView.
            View view = LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false);

            if (hideFollowButton)
                view.findViewById(R.id.follow).setVisibility(View.GONE);

            return new FollowHolder(view);
        }

        @Override
        public void onBindViewHolder(FollowHolder holder, int position) {
            holder.bind(position);

        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        class FollowHolder extends BaseViewHolder {

            @BindView(R.id.avatar)
            ImageView ivPhoto;

            @BindView(R.id.name)
            TextView tvName;

            @BindView(R.id.address)
            TextView tvTime;

            @BindView(R.id.follow)
            ImageView ivImage;


            public FollowHolder(View itemView) {
                super(itemView);
            }

            @Override
            public void bind(final int position) {

                // position indexes users directly, so it must be below users.size().
                final User user = users.get(position);

                ImageLoader.getInstance().display(ivPhoto, user.avatars);
                tvName.setText(user.nickname);
                tvTime.setText(user.profile);

                if (!hideFollowButton) {
                    ivImage.setVisibility(View.VISIBLE);
                    // Clearing first means that when a row is reused for a user who is already
                    // followed, it drops the click handler from the earlier binding.
                    ivImage.setOnClickListener(null);
                    // Mutual follow is checked before plain followed. Only the unfollowed state
                    // gets a click handler.
                    if (user.followEach) {
                        ivImage.setImageResource(R.drawable.icon_follow_eachother);
                    } else if (user.followed) {
                        ivImage.setImageResource(R.drawable.icon_followed);
                    } else if (!user.followed) {
                        ivImage.setImageResource(R.drawable.icon_follow);
                        // Held as a local so the click handler carries the id of the user bound at
                        // this moment.
                        final long userId = user.id;
                        // throttleFirst drops further taps within one second of the first, so a
                        // quick double tap sends one request.
                        RxView.clicks(ivImage).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                followUser(userId, ivImage, position);
                            }
                        });
                    }
                }

                // Tapping anywhere on the row opens that user's profile, passing the id as the
                // "key_id" extra that the profile screen reads.
                RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        FollowPresenter.this.context.startActivity(new Intent(FollowPresenter.this.context, UserInfoActivity.class).putExtra("key_id", user.id));
                    }
                });

            }
        }

        /**
         * Sends the follow request for userId and passes the response's result.data on untyped. On
         * failure the error is reported with a failure message. On success a toast is shown and
         * the user with userId, if still listed, is marked followed. The icon then switches to the
         * followed image and its click listener is cleared.
         */
        private void followUser(final Long userId, final ImageView ivFollow, final int position) {
            // The request runs and is unsubscribed on the IO scheduler, but results are delivered
            // on the main thread so onNext may touch the icon view.
            ServiceFactory.getInstance().create(UserService.class).getFollow(userId).map(new Func1<ApiResponse<Follows>, Object>() {
                @Override
                public Object call(ApiResponse<Follows> followsApiResponse) {
                    return followsApiResponse.data;
                }
            }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // Neither users nor the icon changes when the request fails.
                            ErrorMessages2.getErrorMessage(throwable, "关注失败！");
                        }

                        @Override
                        public void onNext(Object follows) {
                            ToastUtil.show("关注成功！");

                            // Looks the user up by id, since the list may have changed while the
                            // request was in flight.
                            User user = null;
                            for (User u : users) {
                                // equals compares values, so a match does not depend on which
                                // boxed instance userId is.
                                if (userId.equals(u.id)) {
                                    user = u;
                                    break;
                                }
                            }
                            if (user == null) {
                                // If a refresh removed the user in the meantime, the icon is left
                                // as it is.
                                return;
                            }
                            user.followEach = false;
                            // Updating the model means a later rebind of this row shows the
                            // followed icon without a click handler.
                            user.followed = true;

                            if (user.followEach) {
                                ivFollow.setVisibility(View.VISIBLE);
                                ivFollow.setImageResource(R.drawable.icon_follow_eachother);
                                ivFollow.setOnClickListener(null);
                            } else if (user.followed) {
                                ivFollow.setVisibility(View.VISIBLE);
                                ivFollow.setImageResource(R.drawable.icon_followed);
                                // Removing the listener ends delivery of further taps to the
                                // throttled subscription, so no second follow request is sent.
                                ivFollow.setOnClickListener(null);
                            } else if (!user.followed) {
                                ivFollow.setImageResource(R.drawable.icon_follow);
                            }

                        }
                    }
            );
        }

    }
}
