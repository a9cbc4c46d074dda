/*
 * Drives a training feed list: TrainingAdapter takes its item count from the presenter's channel
 * list and builds and binds a holder chosen by view type. The adapter reaches back through its
 * presenter field, so presenter, fragment and recyclerView must be set before the list binds.
 * Course rows show a channel's themes in a horizontal list and open course or training-list
 * screens. Video and photo-wall holders fill their views with sample or random content and open
 * detail or photo-browser screens.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.android.recyclerview.x.XRecyclerView;
import com.elmetra.curtain.widget.VideoView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.Channel;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.adapter.CourseAdapter;
import com.elmetra.snowx.ui.activity.CourseListActivity;
import com.elmetra.snowx.ui.course.TrainingListActivity;
import com.elmetra.snowx.ui.fragment.TrainingListFragment;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;
import com.elmetra.bowtie.image.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.Logger;
import unnamed.OnItemClickListener;
import unnamed.PhotoItem;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.TransitionHelper;

public class TrainingPresenter {

    /**
     * Source of the Activity used to start screens and shared-element transitions.
     */
    private TrainingListFragment fragment;
    private XRecyclerView recyclerView;
    /**
     * One channel per adapter position; getItemCount reads its size, so changes must be followed
     * by an adapter notify.
     */
    private LinkedList<Channel> channels = new LinkedList<>();

    /**
     * Does nothing when the fragment is detached (no Activity) or the intent is null, so a late
     * click cannot start a screen without a host.
     */
    private void launchIntent(Intent intent) {
        Activity activity = fragment.getActivity();
        if (activity != null && intent != null) {
            activity.startActivity(intent);
        }
    }

    /**
     * Lays out one holder per channel; every holder's bind(position) reads its data through the
     * presenter field.
     */
    class TrainingAdapter extends BaseRecyclerAdapter {

        TrainingPresenter presenter;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        /**
         * Maps an adapter position to the holder on screen; it returns null when that position has
         * no holder laid out.
         */
        @Override
        protected RecyclerView.ViewHolder findViewHolder(int index) {
            return presenter.recyclerView.findViewHolderForAdapterPosition(index);
        }

        /**
         * The view type is also the layout resource id passed to the holder. Any type other than
         * the course and photo-wall layouts falls to VideoHolder.
         */
        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            BaseViewHolder holder;
            switch (viewType) {
                case R.layout.item_course:
                    holder = new CourseHolder(context, viewType, parent);
                    break;
                case R.layout.item_photo_wall:
                    holder = new PhotoWallHolder(context, viewType, parent);
                    break;
                default:
                    holder = new VideoHolder(context, viewType, parent);
                    break;
            }
            return holder;
        }

        /**
         * The switch has only a default branch, so every position reports item_course, and
         * createItemHolder therefore builds a CourseHolder each time.
         */
        @Override
        public int getItemViewType(int position) {
            switch (position) {
                default:
                    return R.layout.item_course;
            }
        }

        @Override
        public int getItemCount() {
            return presenter.channels.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * Shows one channel: its name as a header and its themes in a horizontal list.
         */
        class CourseHolder extends BaseViewHolder {

            @BindView(R.id.recycler)
            RecyclerView recyclerView;
            @BindView(R.id.header)
            TextView header;

            CourseHolder(Context context, int layoutResId, ViewGroup parent) {
                super(context, layoutResId, parent);
            }

            /**
             * A fresh horizontal layout manager and adapter are set on each bind, so a recycled
             * holder shows only the newly bound channel's themes.
             */
            @Override
            public void bind(int position) {
                Context context = itemView.getContext();
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                ViewHelper.disableEdgeEffects(recyclerView);
                // channel is final so the click callbacks below keep the channel that was bound at
                // this position.
                final Channel channel = presenter.channels.get(position);
                CourseAdapter adapter = new CourseAdapter(channel.themes, new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position here is the index within channel.themes, not the outer row
                        // position.
                        Channel.Themes themes = channel.themes.get(position);
                        Intent intent = new Intent(SnowXApp.getContext(), CourseListActivity.class);
                        intent.putExtra("key_title", themes.name);
                        intent.putExtra("key_id", themes.id);
                        intent.putExtra("key_image", themes.image);
                        // The tapped theme view is passed as the shared element so the course
                        // screen can animate from it.
                        TransitionHelper.with(presenter.fragment.getActivity())
                                .addSharedElement(view, "snow_transition_holder").start(intent);
                    }
                });
                recyclerView.setAdapter(adapter);
                // throttleFirst passes the first click and drops any more within 1000 ms, which
                // stops a double tap from opening the list twice.
                RxView.clicks(header).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onHeaderClick(aVoid);
                    }

                    public void onHeaderClick(Void aVoid) {
                        Intent intent = new Intent(SnowXApp.getContext(), TrainingListActivity.class);
                        // The training list is keyed by channel id; launchIntent drops the intent
                        // if the fragment has no Activity.
                        intent.putExtra("key_id", channel.id);
                        presenter.launchIntent(intent);
                    }
                });
                header.setText(channel.name);
            }
        }

        /**
         * Video feed row: the player starts when the row is attached to the window and is released
         * when it is detached.
         */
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

            public VideoHolder(Context context, int layoutResId, ViewGroup parent) {
                super(context, layoutResId, parent);
            }

            @Override
            public void bind(int position) {
                // The Article is created here rather than looked up by position, so every row
                // shows the same default article fields.
                final Article article = new Article();
                ImageLoader.getInstance().loadAvatar(icon, article.avatars);
                ImageLoader.getInstance().display(live_video.thumbImageView, article.cover);
                live_video.setUp(article.videoUrl, 1, article.title);
                // The icon follows the button's selected state, which the click handler below
                // flips.
                follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
                RxView.clicks(follow).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        onFollowClick(aVoid);
                    }

                    public void onFollowClick(Void aVoid) {
                        follow.setSelected(!follow.isSelected());
                        follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
                    }
                });
                // A click anywhere on the row opens the video detail screen with the article as an
                // extra.
                RxView.clicks(itemView).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        onShareClick(aVoid);
                    }

                    public void onShareClick(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                .putExtra("snow_video_path", article));
                    }
                });
                RxView.clicks(comments).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        onCommentsClick(aVoid);
                    }

                    // Same detail screen as a row click, plus a flag asking it to show the
                    // keyboard for commenting.
                    public void onCommentsClick(Void aVoid) {
                        itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                                .putExtra("snow_video_path", article)
                                .putExtra("is_show_keyboard", true));
                    }
                });
            }

            /**
             * Starting playback on attach and releasing the player on detach keeps only on-screen
             * rows holding player resources.
             */
            @Override
            public void onViewAttachedToWindow(View view, int position) {
                Logger.e(position);
                live_video.startVideo();
            }

            @Override
            public void onViewDetachedFromWindow(View view, int position) {
                Logger.e(position);
                live_video.release();
            }
        }

        /**
         * Photo feed row filled with a random number of sample photos, a random avatar and random
         * follow state.
         */
        class PhotoWallHolder extends BaseViewHolder {

            @BindView(R.id.photo_wall)
            PhotoLayout photo_wall;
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
            @BindView(R.id.tags)
            TagGroup tags;

            public PhotoWallHolder(Context context, int layoutResId, ViewGroup parent) {
                super(context, layoutResId, parent);
            }

            @Override
            public void bind(int position) {
                follow.setSelected(!follow.isSelected());
                follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
                // Fills the wall with a random number of sample photos
                int index = new Random().nextInt(3);
                // index is 0 to 2 and the second draw is 0 to 3, so the bitwise OR gives 0 to 3
                // photos. For example, 2 | 1 = 3, while 0 | 0 = 0 leaves the wall empty.
                int length = index | new Random().nextInt(4);
                ArrayList<Photo> sources = new ArrayList<>();
                // items and sources are built in step with the same path, so the browser list and
                // the wall hold the same photos in the same order.
                final ArrayList<PhotoItem> items = new ArrayList<>();
                for (int i = 0; i < length; i++) {
                    PhotoItem item = new PhotoItem();
                    item.path = ImageUrls.randomPhoto();
                    item.thumbPath = item.path;
                    items.add(item);
                    Photo photo = new Photo();
                    photo.path = item.path;
                    photo.thumbPath = item.path;
                    sources.add(photo);
                }
                // The wall is sized from sources; items stays final for the click callback below.
                photo_wall.setSize(sources);
                photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                    @Override
                    public void onItemClick(ArrayList<ImageView> photo_views, PhotoItem item) {
                        // Opens the photo browser by action string, passing the full list and the
                        // tapped item.
                        Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                        intent.putParcelableArrayListExtra("vesta_photo", items);
                        intent.putExtra("vesta_position", item);
                        // item.position selects the tapped ImageView as the shared element, so it
                        // must be a valid index into photo_views.
                        TransitionHelper.with(presenter.fragment.getActivity())
                                .addSharedElement(photo_views.get(item.position), "vesta_image")
                                .start(intent);
                    }
                });
                ImageLoader.getInstance().loadAvatar(icon, ImageUrls.randomAvatar());
                // The state is rerolled here, so the toggle at the top of bind has no lasting
                // effect on what is shown.
                follow.setSelected(new Random().nextBoolean());
                follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
                RxView.clicks(follow).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {

                    @Override
                    public void call(Void aVoid) {
                        onFollowClick(aVoid);
                    }

                    public void onFollowClick(Void aVoid) {
                    }
                });
                // Every row gets the same two fixed tags, and tapping a tag only logs it.
                tags.setTags("#极限挑战#", "#冰雪#");
                tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                    @Override
                    public void onTagClick(String tag) {
                        Logger.e(tag);
                    }
                });
            }
        }

    }
}
