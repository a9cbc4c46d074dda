package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elmetra.snowx.api.service.FindService;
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
    protected void updateLikes(final Long id, final TextView likes, final BaseBean item, String apiPath) {
        likes.setText(String.valueOf(item.likeCount));
        likes.setSelected(item.liked);
        likes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = item.liked ? "tutorial/cancel_like" : "tutorial/like";
                ApiFactory.createService(FindService.class).LikeAction(path, id)
                        .subscribe(new ApiSubscriber<ApiResult<ApiResult.Status>>() {
                            @Override
                            public void onNext(ApiResult<ApiResult.Status> result) {
                                item.liked = !item.liked;
                                item.likeCount += item.liked ? 1 : -1;
                                likes.setText(String.valueOf(item.likeCount));
                                likes.setSelected(item.liked);
                            }
                        });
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
