/*
 * Feeds a list page whose first row is a profile header for one user and whose other rows are
 * article holders. getItemViewType gives position 0 view type 1, and createHolder4 inflates the
 * header layout for that type. Other rows take their type from the article's layoutType and are
 * built by FeedHolder.create. The header reads the adapter's user field, which setUserInfo sets
 * before it refreshes row 0. Header taps either call into the owning UserInfoFragment or open
 * FollowActivity for the shown user.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snowx.R;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.activity.mine.FollowActivity;
import com.elmetra.snowx.ui.fragment.UserInfoFragment;

import java.util.concurrent.TimeUnit;

import unnamed.Article2;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.FragmentRecyclerAdapter;
import unnamed.ImageUtils;
import unnamed.User;
import unnamed.VerifiedTypes;
import com.jakewharton.rxbinding.view.RxView;

public class UserInfoAdapter extends FragmentRecyclerAdapter {

    /**
     * The profile shown in the header. It stays null until setUserInfo runs, and the header's bind
     * reads it without a check, so it must be set before row 0 is bound.
     */
    private User user = null;

    public UserInfoAdapter(BaseListFragment fragment){
        super(fragment);
    }


    public void setUserInfo(User user) {

        this.user = user;
        // Only row 0 is redrawn, because the user data feeds the header alone.
        notifyItemChanged(0);
    }


    @Override
    public FeedHolder createHolder4(ViewGroup parent, int viewType) {
        FeedHolder holder = null;
        switch (viewType) {

            case 1: {

                View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_moment_custom_info, parent, false);

                holder = new UserInfoHolder(v);

                break;
            }
            default:
                // Any view type other than 1 goes to the shared factory, which receives the page
                // and this adapter.
                holder = FeedHolder.create(fragment, parent, viewType, UserInfoAdapter.this);
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        switch (position) {
            case 0: {

                // the first row is the user info header
                viewType = 1;

                break;
            }
            default:
                // Later rows use the type of the article at the same position, so position 3 gets
                // the layoutType of getItem(3).
                viewType = ((Article2) getItem(position)).layoutType;

        }
        return viewType;
    }

    @Override
    public int getItemCount() {

        // The count is the list size with no extra slot for the header. Position 0 is therefore
        // always the header, and the list's first entry never gets an article row.
        return getItems().size();
    }

    class UserInfoHolder extends FeedHolder {

        @BindView(R.id.ll_userinfo_follow)
        LinearLayout followerLayout;

        @BindView(R.id.ll_userinfo_fans)
        LinearLayout fansLayout;

        @BindView(R.id.icon_image)
        ImageView ivImage;

        @BindView(R.id.iv_verified)
        ImageView ivVerified;

        @BindView(R.id.ib_follow)
        ImageView ibFollow;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.tv_location)
        TextView tvLocation;

        @BindView(R.id.iv_gender)
        ImageView ivGender;

        @BindView(R.id.tv_summary)
        TextView tvSummary;

        @BindView(R.id.tv_follow_num)
        TextView tvFollowNum;

        @BindView(R.id.tv_fans_num)
        TextView tvFansNum;

        public UserInfoHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The header is made here rather than by FeedHolder.create, so it takes the page itself.
            setFragment(UserInfoAdapter.this.fragment);
        }

        @Override
        public void bind(final Article2 article, int position) {

            ImageUtils.getImageLoader().loadImage(ivImage, user.avatar, R.drawable.default_avatar);

            Drawable icon = User.genderIcon(user.gender);

            // ivGender is an optional binding, so it is null in a layout without iv_gender. When
            // the gender has no icon, the view turns INVISIBLE and keeps its space.
            if (ivGender != null) {

                if (icon == null) {

                    ivGender.setVisibility(View.INVISIBLE);

                } else {

                    ivGender.setImageDrawable(icon);

                    ivGender.setVisibility(View.VISIBLE);
                }
            }

            // The badge shows only when role is non-empty and VerifiedTypes accepts it. An empty
            // or unaccepted role hides the badge with GONE, so it takes no space.
            ivVerified.setVisibility(TextUtils.isEmpty(user.role) || VerifiedTypes.isVerifiedType(user.role) == false ? View.GONE : View.VISIBLE);

            tvName.setText(user.nickname);

            String city = TextUtils.isEmpty(user.city) ? "" : user.city;

            String dest = TextUtils.isEmpty(user.district) ? "" : user.district;

            // Both parts must be present. A city with an empty district, or the reverse, shows the
            // placeholder text, and the two parts are joined with no separator.
            if (TextUtils.isEmpty(city) || TextUtils.isEmpty(dest)) {

                tvLocation.setText("未知");

            } else {

                tvLocation.setText(city + dest);
            }

            tvSummary.setText(user.profile == null ? "" : user.profile);

            // Concatenating with an empty string passes text to setText, so a numeric count is not
            // taken as a string resource id.
            tvFansNum.setText("" + user.fanCount);

            tvFollowNum.setText("" + user.followCount);

            // Followed and a fan shows the mutual icon, followed only shows the followed icon, and
            // not followed shows the follow icon. Each branch attaches a tap handler that accepts
            // at most one tap per 800 ms.
            if (user.followed == true && user.isFans == true) {

                ibFollow.setImageResource(R.drawable.icon_follow_eachother);

                RxView.clicks(ibFollow).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // The handlers act only when the owning page is a UserInfoFragment. On any
                        // other page the tap does nothing.
                        if (fragment instanceof UserInfoFragment) {

                            UserInfoFragment frag = (UserInfoFragment) fragment;

                            frag.showMoreMenu(false);

                        }
                    }
                });

            } else if (user.followed) {

                ibFollow.setImageResource(R.drawable.icon_followed);

                RxView.clicks(ibFollow).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (fragment instanceof UserInfoFragment) {

                            UserInfoFragment frag = (UserInfoFragment) fragment;

                            frag.showMoreMenu(false);

                        }
                    }
                });

            } else if (user.followed == false) {

                ibFollow.setImageResource(R.drawable.icon_follow);

                RxView.clicks(ibFollow).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        if (fragment instanceof UserInfoFragment) {

                            UserInfoFragment frag = (UserInfoFragment) fragment;

                            // For a user who is not followed, the tap calls resetLoadingState
                            // instead of showMoreMenu.
                            frag.resetLoadingState();

                        }
                    }
                });
            }

            // The follower row and the fans row both open FollowActivity for the shown user's uid.
            // They differ only in the flag, true here and false for fans.
            RxView.clicks(followerLayout).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    Intent intent = FollowActivity.createIntent(itemView.getContext(), true, user.uid);

                    itemView.getContext().startActivity(intent);
                }
            });

            RxView.clicks(fansLayout).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {

                    Intent intent = FollowActivity.createIntent(itemView.getContext(), false, user.uid);

                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }

    public class FooterHolder extends FeedHolder {

        @BindView(R.id.footer_title)
        TextView footer_title;

        @Override
        public void bind(Article2 article, int position) {

            // The text is the fixed prefix with the row position appended, so position 12 ends in
            // 12.
            footer_title.setText("查看更多" + position);

        }

        protected FooterHolder() {

            super(null);
        }

    }
}
