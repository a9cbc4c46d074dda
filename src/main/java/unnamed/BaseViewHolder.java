package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.ui.auth.ShareFragment;

/**
 * Row of the older lists: inflates its layout, binds its views, and offers the like and share
 * actions the rows share.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(Context context, int layoutRes, ViewGroup parent) {
        this(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        ButterKnife.bind(this, itemView);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(int position);

    /** The row came into view. */
    public void onViewAttachedToWindow(View view, int position) {
    }

    /** The row left the view. */
    public void onViewDetachedFromWindow(View view, int position) {
    }

    /** Shows the like count; a tap likes or unlikes through apiPath and updates the count. */
    protected void updateLikes(final long id, final TextView likes, final BaseBean item, String apiPath) {
        likes.setText(String.valueOf(item.likeCount));
        likes.setSelected(item.liked);
        // apiPath names the kind ("find/..." or "tutorial/..."); each tap sends the like or unlike.
        final String kind = apiPath.substring(0, apiPath.indexOf('/') + 1);
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final boolean like = !item.liked;
                String path = kind + (item.liked ? "cancel_like" : "like");
                ApiFactory.createService(FindService.class).LikeAction(path, id)
                        .subscribe(new ApiSubscriber<ApiResult<ApiResult.Status>>() {
                            @Override
                            public void onNext(ApiResult<ApiResult.Status> result) {
                                if (item.liked == like) {
                                    return;
                                }
                                item.liked = like;
                                item.likeCount += item.liked ? 1 : -1;
                                likes.setText(String.valueOf(item.likeCount));
                                likes.setSelected(item.liked);
                            }
                        });
            }
        });
    }

    /** A tap on follow follows the author; the callback hears of the success. */
    protected void bindFollow(final long uid, View follow, final BaseBean item, final FollowCallback callback) {
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiFactory.createService(UserService.class).FollowAction("follow", uid)
                        .subscribe(new ApiSubscriber<ApiResult>() {
                            @Override
                            public void onNext(ApiResult result) {
                                item.followedAuther = true;
                                callback.onSuccess(item);
                            }
                        });
            }
        });
    }

    /** Shows the author's avatar; a tap opens the author's profile. */
    protected void bindAvatar(ImageView icon, String url, final long uid) {
        ImageLoader.getInstance().loadAvatar(icon, url);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), UserInfoActivity.class).putExtra("key_id", uid));
            }
        });
    }

    /** A tap on share opens the share sheet for url. */
    protected void setShareUrl(View share, final String url) {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle data = new Bundle();
                data.putString("snow_x_data", url);
                ShareFragment.show(((FragmentActivity) v.getContext()).getSupportFragmentManager(), data);
            }
        });
    }
}
