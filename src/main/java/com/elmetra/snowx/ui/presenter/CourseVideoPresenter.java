/*
 * Drives a list of course videos for a CourseVideoFragment. The constructor gives the RecyclerView
 * a linear layout manager and a VideoAdapter. addArticles merges each loaded page into the
 * articles list. Each VideoHolder binds one article into a video player row with like, comment and
 * share controls. A row's player is attached when the row enters the window and detached when it
 * leaves. Callers decide which page to load; the presenter keeps the list and tells the adapter
 * what changed.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.ui.fragment.CourseVideoFragment;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import unnamed.Article2;
import unnamed.ImageLoader;
import unnamed.Logger;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 教学视频列表
 */
public class CourseVideoPresenter {

    /**
     * Used only in the debug log written when a row is attached.
     */
    long courseId;

    CourseVideoFragment fragment;

    RecyclerView recyclerView;

    /**
     * Read by both the adapter's item count and each holder's bind, so it must change only
     * together with a matching adapter notification.
     */
    LinkedList<Article> articles = new LinkedList<>();

    VideoAdapter adapter;

    public CourseVideoPresenter(CourseVideoFragment fragment, RecyclerView recyclerView, long courseId) {
        this.courseId = courseId;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        Context context = fragment.getContext();

        adapter = new VideoAdapter();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(1);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(this.recyclerView);
    }


    /**
     * Page 0 clears the list and redraws everything. Any other page appends and announces only the
     * new range. For example, 15 held plus 5 new gives an insert of 5 at position 15.
     */
    public void addArticles(LinkedList<Article> articals, int page) {
        if (page == 0) {
            this.articles.clear();
        }

        int start = this.articles.size();
        // Adding at index size() is the same as appending to the end.
        this.articles.addAll(this.articles.size(), articals);
        if (page == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(start, articals.size());
        }
    }

    class VideoAdapter extends BaseRecyclerAdapter {

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int viewType) {
            // The argument is used as an adapter position, returning the holder laid out there or
            // null if there is none.
            return recyclerView.findViewHolderForAdapterPosition(viewType);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createVideoHolder(parent, viewType);
        }

        public BaseViewHolder createVideoHolder(ViewGroup parent, int viewType) {
            // Every row uses the same layout, whatever viewType is passed.
            return new VideoHolder(parent.getContext(), R.layout.item_course_video_skating, parent);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            // The count follows the articles list directly, so it grows as soon as addArticles
            // adds rows.
            return articles.size();
        }
    }

    public class VideoHolder extends BaseViewHolder {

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

        public VideoHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
        }

        @Override
        public void bind(int position) {
            // With no articles, bind does nothing, which keeps get from being called on an empty
            // list.
            if (articles == null || articles.size() == 0) return;
            final Article mArticle = articles.get(position);
            ImageLoader.getInstance().load(live_video.thumbImageView, mArticle.cover);
            live_video.setUp(mArticle.videoUrl, 1, mArticle.title);
            title.setText(mArticle.title);
            content.setText(mArticle.summary);

            // A liked article is given the cancel path and an unliked one the like path.
            updateLikes(mArticle.tid, likes, mArticle, mArticle.liked ? "tutorial/cancel_like" : "tutorial/like");

            // Row clicks are throttled to the first in each 1000 ms window, so three taps within a
            // second open the detail screen once.
            RxView.clicks(itemView)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void response) {
                            itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class).putExtra("key_article", Article2.of(mArticle)));
                        }
                    });

            // The comments button opens the same detail screen with is_show_keyboard set to true.
            RxView.clicks(comments)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void response) {
                            itemView.getContext()
                                    .startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class).putExtra("key_article", Article2.of(mArticle)).putExtra("is_show_keyboard", true));
                        }
                    });


            setShareUrl(share, mArticle.url);

        }

        @Override
        public void onViewAttachedToWindow(View view, int position) {
            Logger.debug(position + "  : " + courseId + " " + fragment.isHidden() + "  " + fragment.isVisible() + "  " + position);
            // Each attach here is matched by a detach when the row leaves the window, so the
            // player follows the row's presence on screen.
            live_video.attach();
        }

        @Override
        public void onViewDetachedFromWindow(View view, int position) {
            Logger.debug(position);
            live_video.detach();
        }
    }

}
