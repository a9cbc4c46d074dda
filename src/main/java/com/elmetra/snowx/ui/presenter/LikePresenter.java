/*
 * Shows a list of articles in a RecyclerView. Each row gets a video layout or a photo-wall layout,
 * chosen by the article's layoutType. The constructor sets a vertical LinearLayoutManager and the
 * inner adapter and disables edge effects. updateArticles then loads or appends pages into the
 * articles list that every holder reads by position. Video rows start playback when attached to
 * the window and pause when detached. Both kinds of row open a detail screen on a row tap or on
 * the comments count, and wire likes through updateLikes. Photo rows also show tags, an image
 * grid, the author's follow icon and the avatar.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.course.TopicArticleActivity;
import com.elmetra.snowx.ui.detail.PhotoDetailActivity;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;
import com.elmetra.bowtie.image.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.TransitionHelper;
import unnamed.LiveTag;
import unnamed.Logger;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.FollowCallback;
import unnamed.PhotoItem;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class LikePresenter {

    RecyclerView recyclerView;
    Context context;
    LikedListAdapter adapter;
    /**
     * Backing list for the adapter. Holders index it by adapter position, and the follow callback
     * scans it by author id.
     */
    LinkedList<Article> articles = new LinkedList<>();


    public LikePresenter(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
        this.adapter = new LikedListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(this.recyclerView);
    }

    /**
     * stratIndex 0 replaces the list and redraws everything, while any other value appends and
     * reports only the new range. Example: with 20 held, appending 10 gives size 30 and an insert
     * of 10 rows starting at position 20.
     */
    public void updateArticles(LinkedList<Article> articles, int stratIndex) {
        if (stratIndex == 0) {
            this.articles.clear();
        }

        this.articles.addAll(this.articles.size(), articles);

        if (stratIndex == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(this.articles.size() - articles.size(), articles.size());
        }
    }

    /**
     * Picks a holder kind per view type and hands binding to that holder's bind. Holders read and
     * mutate the outer articles list.
     */
    public class LikedListAdapter extends BaseRecyclerAdapter {

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public int getItemViewType(int position) {
            // layoutType doubles as a layout resource id, and createHolder switches on that id.
            return articles.get(position).layoutType;
        }

        /**
         * A view type other than the two known layouts falls back to a photo-wall holder, built
         * with that view type passed as its layout resource.
         */
        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            BaseViewHolder holder = null;
            switch (viewType) {
                case R.layout.item_video_play:
                    holder = new VideoHolder(context, viewType, parent);
                    break;
                case R.layout.item_photo_wall:
                    holder = new PhotoWallHolder(context, viewType, parent);
                    break;
                default:
                    holder = new PhotoWallHolder(context, viewType, parent);
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public int getItemCount() {
            return articles.size();
        }

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int index) {
            // Returns null when no laid-out holder exists at index, as RecyclerView does for
            // positions not currently laid out.
            return recyclerView.findViewHolderForAdapterPosition(index);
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

            public VideoHolder(Context context, int layoutRes, ViewGroup viewGroup) {
                super(context, layoutRes, viewGroup);
            }

            @Override
            public void onViewAttachedToWindow(View view, int position) {
                Logger.e(position);
                // Playback follows visibility: it starts when the row is attached here and pauses
                // on detach, so rows off screen stop playing.
                live_video.startVideo();
            }

            @Override
            public void onViewDetachedFromWindow(View view, int position) {
                Logger.e(position);
                live_video.clickPause();

            }

            @Override
            public void bind(int position) {

                // Returns without binding anything when no articles are held.
                if (articles == null || articles.size() == 0) {
                    return;
                }


                final Article video = articles.get(position);

                live_video.setUp(video.videoUrl, 1, video.title);
                content.setText(video.summary);
                // The path passed depends on the current liked flag: a liked video gets the cancel
                // path and an unliked one gets the like path. Video rows pass tid.
                updateLikes(video.tid, likes, video, video.liked ? "tutorial/cancel_like" : "tutorial/like");
                RxView.clicks(share).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });
                RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // The whole Article goes into the intent as the extra, not just an id.
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class).putExtra("snow_video_path", video));
                    }
                });
                RxView.clicks(comments).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // Opens the same screen as a row tap but also adds is_show_keyboard set to
                        // true.
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class).putExtra("snow_video_path", video).putExtra("is_show_keyboard", true));
                    }
                });
            }
        }

        class PhotoWallHolder extends BaseViewHolder {
            @BindView(R.id.photo_wall)
            PhotoLayout photo_wall;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.icon)
            ImageView icon;
            @BindView(R.id.follow)
            ImageView follow;
            @BindView(R.id.content)
            TextView content;
            @BindView(R.id.likes)
            TextView likes;
            @BindView(R.id.comments)
            TextView comments;
            @BindView(R.id.share)
            View share;
            @BindView(R.id.tags)
            TagGroup tags;

            public PhotoWallHolder(Context context, int layoutRes, ViewGroup viewGroup) {
                super(context, layoutRes, viewGroup);
            }

            @Override
            public void bind(int position) {

                final Article article = articles.get(position);

                likes.setText(String.valueOf(article.likeCount));
                // The icon is picked from the liked flag. setCompoundDrawables draws nothing for a
                // drawable without bounds, so bounds are set to the drawable's minimum size first.
                Drawable drawable = LikePresenter.this.context.getResources().getDrawable(article.liked ? R.drawable.icon_like_press : R.drawable.icon_like_nomal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                likes.setCompoundDrawables(drawable, null, null, null);
                comments.setText(String.valueOf(article.remarkCount));
                name.setText(String.valueOf(article.autherName));
                // A null or empty time shows as empty text.
                time.setText(String.valueOf(TextUtils.isEmpty(article.time) ? "" : article.time));
                content.setText(String.valueOf(article.summary));

                final List<LiveTag> tagViews = article.tagViews;

                // Tags show only when the article has a tag list. A null list hides the group,
                // while an empty list shows it with no tags.
                if (tagViews != null) {
                    tags.setVisibility(View.VISIBLE);

                    ArrayList<String> array = new ArrayList<>();
                    for (int i = 0; i < tagViews.size(); i++) {
                        // Tags are shown by their toString text, but clicks are matched against
                        // name. The two must give the same string for a tapped tag to be found.
                        array.add(tagViews.get(i).toString());
                    }

                    tags.setTags(array.toArray(new String[array.size()]));
                    tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tag) {
                            Logger.e(tag);
                            // the last tag whose name matches wins
                            LiveTag currentTag = null;
                            for (LiveTag tagView : tagViews) {

                                if (tagView.name.equals(tag)) {
                                    currentTag = tagView;
                                }

                            }

                            // With no matching name, currentTag stays null and the topic screen
                            // receives a null extra.
                            LikePresenter.this.context.startActivity(new Intent(LikePresenter.this.context, TopicArticleActivity.class).putExtra(TopicArticleActivity.EXTRA_TOPIC, currentTag));

                        }
                    });
                } else {
                    tags.setVisibility(View.GONE);
                }


                final List<ImageBean> imageViews = article.imageViews;

                // A null image list hides the wall. Otherwise one PhotoItem and one Photo are
                // built per image, both using the normal URL as path and thumbnail.
                if (imageViews != null) {
                    photo_wall.setVisibility(View.VISIBLE);
                    ArrayList<Photo> aPhotos = new ArrayList<>();
                    // final so the click listener below can hand this same list to the photo
                    // browser.
                    final ArrayList<PhotoItem> aPhotoItems = new ArrayList<>();
                    for (int i = 0; i < imageViews.size(); i++) {

                        ImageBean imageView = imageViews.get(i);

                        PhotoItem item = new PhotoItem();
                        item.path = imageView.normal;
                        item.thumbPath = imageView.normal;
                        aPhotoItems.add(item);

                        Photo photo = new Photo();
                        photo.path = imageView.normal;
                        photo.thumbPath = imageView.normal;
                        aPhotos.add(photo);
                    }


                    // The wall is sized from the Photo list, and the browser gets the PhotoItem
                    // list built in the same order, so the two indexes line up.
                    photo_wall.setSize(aPhotos);
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<ImageView> images, PhotoItem item) {
                            Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            intent.putParcelableArrayListExtra("vesta_photo", aPhotoItems);
                            intent.putExtra("vesta_position", item);
                            // The tapped ImageView at item.position becomes the shared element
                            // named vesta_image. The context must be an Activity, or the cast
                            // throws ClassCastException.
                            TransitionHelper.with((Activity) LikePresenter.this.context).addSharedElement(images.get(item.position), "vesta_image").start(intent);

                        }
                    });
                } else {
                    photo_wall.setVisibility(View.GONE);
                }

                RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        LikePresenter.this.context.startActivity(new Intent(LikePresenter.this.context, PhotoDetailActivity.class).putExtra("photo_detail", article));
                    }
                });

                RxView.clicks(comments).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        LikePresenter.this.context.startActivity(new Intent(LikePresenter.this.context, PhotoDetailActivity.class).putExtra("photo_detail", article).putExtra("is_show_keyboard", true));
                    }
                });

                RxView.clicks(share).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                    }
                });
                // Photo articles use the find/ path pair with articleId, while video rows use the
                // tutorial/ pair with tid.
                updateLikes(article.articleId, likes, article, article.liked ? "find/cancel_like" : "find/like");
                // The icon is set from followedAuther before bindFollow attaches its handling.
                follow.setImageResource(article.followedAuther ? R.drawable.icon_followed : R.drawable.icon_follow);
                bindFollow(article.autherId, follow, article, new FollowCallback() {
                    @Override
                    public void onSuccess(BaseBean base) {
                        // Every article by the same author is marked followed, so all of that
                        // author's rows switch icon after the refresh below.
                        for (Article item : articles) {
                            if (item.autherId == article.autherId) {
                                item.followed = true;
                                item.followedAuther = true;
                            }
                        }

                        // A full refresh is needed because the author's articles can sit anywhere
                        // in the list.
                        LikedListAdapter.this.notifyDataSetChanged();
                    }
                });
                bindAvatar(icon, article.avatars, article.autherId);
            }
        }


    }


}
