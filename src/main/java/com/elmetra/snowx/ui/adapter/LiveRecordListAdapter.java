/*
 * Shows a list of articles as video rows, each a VideoHolder that plays the article's video inline
 * and opens a detail screen when tapped. The holder reads its Article from articles by adapter
 * position, so articles must be set before the RecyclerView asks for a count. Following an author
 * marks every article by that author and redraws the whole list, and each row's player is attached
 * and detached as the row enters and leaves the window.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import unnamed.FollowCallback;
import unnamed.ImageLoader;
import unnamed.Logger;
import com.jakewharton.rxbinding.view.RxView;

public class LiveRecordListAdapter extends BaseRecyclerAdapter {
    RecyclerView recyclerView;
    List<Article> articles;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);

    }

    public BaseViewHolder createHolder(ViewGroup content, int viewType) {
        // Every view type gets the same item_video_play row.
        BaseViewHolder holder = new VideoHolder(content.getContext(),R.layout.item_video_play,content);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder findViewHolder(int viewType) {
        // The argument is passed to findViewHolderForAdapterPosition as an adapter position;
        // recyclerView must be set first, and the result is null when no holder is laid out at
        // that position.
        return recyclerView.findViewHolderForAdapterPosition(viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Only the position is passed; the holder fetches its Article from articles itself.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }


    class VideoHolder extends BaseViewHolder {
        @BindView(R.id.live_video)
        VideoView live_video;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.follow)
        ImageView follow;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.likes)
        TextView likes;
        @BindView(R.id.comments)
        TextView comments;
        @BindView(R.id.share)
        View share;
        public VideoHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);

        }

        @Override
        public void bind(int position) {
            // final because the follow callback and the click listeners below capture it.
            final Article article = articles.get(position);
            ImageLoader.getInstance().load(live_video.thumbImageView,article.avatars);
            live_video.setUp(article.videoUrl,1,article.title);
            name.setText(article.autherName);
            time.setText(article.time);
            content.setText(article.summary);
            // The path passed depends on the liked flag: a liked article gets the cancel path, any
            // other the like path.
            updateLikes(article.articleId,likes,article,
                    article.liked? "tutorial/cancel_like":"tutorial/like");
            follow.setImageResource(article.followedAuther?R.drawable.icon_followed:R.drawable.icon_follow);
            bindFollow(article.autherId, follow, article, new FollowCallback() {
                @Override
                public void onSuccess(BaseBean baseBean) {
                    // Every article whose autherId equals this one is marked followed, so after
                    // notifyDataSetChanged rebinds the rows, all rows by that author read
                    // followedAuther and show the followed icon.
                    for (Article article1 : articles) {
                        if(article1.autherId==article.autherId){
                            article1.followed = true;
                            article1.followedAuther = true;
                        }
                    }
                    LiveRecordListAdapter.this.notifyDataSetChanged();
                }
            });
            // A tap anywhere on the row opens VideoDetailActivity with the article as an extra.
            // The comments click below adds is_show_keyboard to the same screen. Both are
            // throttled to one event per second.
            RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class).
                            putExtra("snow_video_path", article));
                }
            });

            RxView.clicks(comments).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class).
                            putExtra("snow_video_path", article).putExtra("is_show_keyboard",true));
                }
            });
        }

        @Override
        public void onViewAttachedToWindow(View view, int position) {
            Logger.e(position);
            // The player's attach and detach follow the row's window attachment, so each attach is
            // paired with a later detach as the row scrolls out.
            live_video.attach();
        }

        @Override
        public void onViewDetachedFromWindow(View view, int position) {
            Logger.e(position);
            live_video.detach();
        }
    }

}
