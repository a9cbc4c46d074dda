/*
 * Shows course video articles as a vertical RecyclerView list. The presenter owns the article
 * list, and the adapter and its row holders read that same list. addArticles either replaces or
 * appends articles and then tells the adapter what changed. Binding a row fills its title, text,
 * counts and like icon, loads the cover into the player's thumbnail and sets up the player with
 * the video URL. Throttled click handlers on the row and on the comment count open
 * VideoDetailActivity for that article. The row's player gets attach and detach calls as the row
 * enters and leaves the window.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import unnamed.ImageLoader;
import unnamed.Logger;
import com.jakewharton.rxbinding.view.RxView;

public class WatchCourseRecordPresenter {
    RecyclerView recyclerView;

    Context context;

    /**
     * Backing data for getItemCount and bind; any change to it must be followed by an adapter
     * notification, or the adapter's positions go stale.
     */
    LinkedList<Article> videos = new LinkedList<>();

    WatchCourseRecordListAdapter adapter;
    /**
     * Layout manager and adapter are set right away, so the list is live (and empty) before any
     * articles arrive.
     */
    public WatchCourseRecordPresenter(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
       
        adapter = new WatchCourseRecordListAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(this.recyclerView);
    }

    /**
     * An index of 0 starts over: the list is cleared, refilled and fully redrawn. Any other index
     * appends. A null articles list makes addAll throw. An empty one with a nonzero index notifies
     * a range of zero items.
     */
    public void addArticles(LinkedList<Article> articles, int index) {
        if (index == 0)
            videos.clear();

        videos.addAll(videos.size(), articles);
        if (index == 0) {
            adapter.notifyDataSetChanged();
        }
        else{
            // Passes the position of the first appended item and the count just added: with 10 old
            // and 5 new items this is 10 and 5.
            adapter.notifyItemRangeInserted(videos.size() - articles.size(), articles.size());
        }
    }

    public class WatchCourseRecordListAdapter extends BaseRecyclerAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // All rows share one holder type and one layout, so the view type i plays no part.
            return createVideoHolder(viewGroup, i);
        }

        public BaseViewHolder createVideoHolder(ViewGroup viewGroup, int i){
            return new VideoHolder(viewGroup.getContext(), R.layout.item_course_video, viewGroup);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return videos.size();
        }

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int i) {
            // Returns null when no laid-out row holds that adapter position, for example one
            // scrolled off screen.
            return recyclerView.findViewHolderForAdapterPosition(i);
        }

        class VideoHolder extends BaseViewHolder {
            @BindView(R.id.live_video)
            VideoView live_video;

            @BindView(R.id.course_video_title)
            TextView title;

            @BindView(R.id.content)
            TextView content;

            @BindView(R.id.likes)
            TextView likes;

            @BindView(R.id.comments)
            TextView comments;

            @BindView(R.id.share)
            View share;

            public VideoHolder(Context context, int resourceID, ViewGroup parent) {
                super(context, resourceID, parent);
            }

            @Override
            public void bind(int position) {
                // position must be below videos.size(). get on a LinkedList walks the nodes, so
                // the lookup cost grows with the position.
                final Article article = videos.get(position);
                title.setText(article.title);
                ImageLoader.getInstance().load(live_video.thumbImageView, article.cover);
                // A null or empty subtitle is passed as "", so the player always gets a non-null
                // string.
                live_video.setUp(article.videoUrl, 1, TextUtils.isEmpty(article.subTitle)?"":article.subTitle);
                content.setText(article.summary);
                // Appending "" turns the numeric count into the text shown.
                likes.setText(article.likeCount + "");
                comments.setText(article.remarkCount + "");
                Drawable drawable =context.getResources().getDrawable(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
                // setCompoundDrawables draws a drawable only inside bounds already set on it, so
                // without this line the like icon would not show.
                drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                likes.setCompoundDrawables(drawable, null,null, null);
                // throttleFirst lets through the first click and drops any others in the next 1000
                // ms, so a double tap opens the detail screen only once.
                RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                .putExtra("snow_video_path", article));
                    }
                });

                // Opens the same detail screen as a row tap, with an extra flag set to true under
                // "is_show_keyboard".
                RxView.clicks(comments).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                .putExtra("snow_video_path", article)
                                .putExtra("is_show_keyboard", true));
                    }
                });

                RxView.clicks(share).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });

                // Passes the like counter and article to updateLikes, with "tutorial/cancel_like"
                // when the article is already liked and "tutorial/like" otherwise.
                updateLikes(article.tid, likes , article , article.liked ? "tutorial/cancel_like" : "tutorial/like");
            }

            @Override
            public void onViewAttachedToWindow(View view, int scrollState) {
                Logger.e(scrollState);
                // Paired with detach below, so each attach of the row's player is matched when the
                // row leaves the window.
                live_video.attach();
            }

            @Override
            public void onViewDetachedFromWindow(View view, int scrollState) {
                Logger.e(scrollState);
                live_video.detach();
            }
        }
    }
}
