/*
 * Feeds a list of Channel rows to a RecyclerView. getItemViewType returns a layout resource id,
 * and createHolder picks the holder class from that id; with the current switch every index maps
 * to item_course, so rows are built as CourseHolder. Each holder inflates its layout, has
 * ButterKnife fill its fields, and wires the row in bind. CourseHolder nests a horizontal strip of
 * the channel's themes, VideoHolder sets up a player with throttled follow and detail clicks, and
 * PhotoWallHolder fills a photo grid with random sample images that open a photo browser.
 */
package com.elmetra.snowx.ui.adapter;

import unnamed.ViewHelper;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.curtain.widget.VideoView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.Channel;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.ui.activity.CourseListActivity;
import com.elmetra.snowx.ui.course.TrainingListActivity;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;
import com.elmetra.bowtie.image.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.ImageUrls;
import unnamed.OnItemClickListener;
import unnamed.TransitionHelper;
import unnamed.Logger;
import unnamed.Article2;
import unnamed.ImageLoader;
import unnamed.RecyclerAdapter;
import unnamed.PhotoItem;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class TrainingAdapter extends RecyclerAdapter {

    /**
     * The caller's list itself, also passed to setData; getItemCount and CourseHolder.bind both
     * read this same list.
     */
    LinkedList<Channel> channels;
    /**
     * Gives access to the activity that starts course screens and shared-element transitions.
     * Those clicks call getActivity directly, so they need the fragment to be attached.
     */
    Fragment fragment;

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both creation entry points go through createHolder, so the mapping from view type to
        // holder lives in one place.
        return createHolder(parent, viewType);
    }

    @Override
    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public TrainingAdapter(Fragment fragment, LinkedList<Channel> lst) {
        channels = lst;
        this.fragment = fragment;
        setData(channels);
    }

    public ChannelHolder createHolder(ViewGroup parent, int viewType) {
        ChannelHolder channelHolder;
        Context context = parent.getContext();
        // viewType is a layout resource id from getItemViewType; any id other than item_photo_wall
        // and item_course falls through to VideoHolder.
        switch (viewType){
            case R.layout.item_photo_wall:
                channelHolder = new PhotoWallHolder(context, viewType, parent);
                break;
            case R.layout.item_course:
                channelHolder = new CourseHolder(context, viewType, parent);
                break;
            default:
                channelHolder = new VideoHolder(context, viewType, parent);
                break;
        }
        return channelHolder;
    }

    @Override
    public int getItemViewType(int index) {
        // Only a default case exists, so every index, in range or not, returns item_course.
        switch (index) {
            default:
                return R.layout.item_course;
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView binds only positions below this count, which keeps channels.get(position)
        // in CourseHolder.bind in range.
        return channels.size();
    }

    /**
     * Base for the three row holders. The first constructor inflates layoutId against the parent
     * without attaching it, and the second binds the annotated fields.
     */
    abstract class ChannelHolder extends Holder<Channel> {
        public ChannelHolder(Context context, int layoutId, ViewGroup parentView) {
            this(LayoutInflater.from(context).inflate(layoutId, parentView, false));
        }

        public ChannelHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind uses the runtime class of this, so a subclass's fields are filled
            // through its own _ViewBinding class before the subclass constructor body runs.
            ButterKnife.bind(this, itemView);
        }
    }

    class VideoHolder extends ChannelHolder {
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
        public VideoHolder(Context context, int layoutId, ViewGroup parentView) {
            super(context, layoutId, parentView);
        }
        @Override
        public void bind(final Channel channel, int position) {
            // A new Article is built on every bind and the channel argument is not read, so the
            // avatar, cover, video and title all come from whatever new Article() holds.
            final Article article = new Article();
            ImageLoader.getInstance().loadAvatar(icon,article.avatars);
            ImageLoader.getInstance().load(live_video.thumbImageView, article.cover);
            live_video.setUp(article.videoUrl, 1, article.title);
            // The icon follows the view's current selected flag, so a recycled row keeps the
            // follow state it last had.
            follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
            // throttleFirst passes the first click and drops further clicks for one second. For
            // example, a click at 0 ms toggles, one at 400 ms is dropped, and one at 1200 ms
            // toggles back.
            RxView.clicks(follow).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleClick((Void) o);
                }

                public void handleClick(Void aVoid) {
                    follow.setSelected(!follow.isSelected());
                    follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
                }
            });
            // Tapping anywhere on the row opens VideoDetailActivity for the article built in this
            // bind.
            RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleClick((Void) o);
                }

                public void handleClick(Void v) {
                    // The "key_article" extra carries the whole article.
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                            .putExtra("key_article", Article2.of(article)));
                }
            });
            RxView.clicks(comments).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleClick((Void) o);
                }

                public void handleClick(Void v) {
                    // Same destination as the row click, plus is_show_keyboard set to true.
                    itemView.getContext().startActivity(new Intent(itemView.getContext(), VideoDetailActivity.class)
                            .putExtra("key_article", Article2.of(article))
                            .putExtra("is_show_keyboard", true));
                }
            });
        }

        @Override
        public void onViewAttached(View itemView, int position) {
            // Runs with the row's position when its view is attached; the player is attached here
            // and detached again in onViewDetached.
            Logger.e(position);
            live_video.attach();
        }

        @Override
        public void onViewDetached(View itemView, int position) {
            Logger.e(position);
            live_video.detach();
        }
    }

    class PhotoWallHolder extends ChannelHolder {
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

        public PhotoWallHolder(Context context, int layoutId, ViewGroup parentView) {
            super(context, layoutId, parentView);
        }
        @Override
        public void bind(Channel channel, int position) {
            follow.setSelected(!follow.isSelected());
            follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);

            // Random number of sample photos
            final int gridCount = new Random().nextInt(3);
            // OR-ing the two draws keeps itemCount between 0 and 3. For example, gridCount 2 with
            // a draw of 1 gives 3, and only two zero draws give 0, which leaves the wall empty.
            final int itemCount = new Random().nextInt(4) | gridCount;

            ArrayList<Photo> list = new ArrayList<>();
            final ArrayList<PhotoItem> photoItems = new ArrayList<>();
            // Each sample image goes into two parallel lists, using the same URL as both full
            // image and thumbnail: Photo entries for the grid and PhotoItem entries for the
            // browser intent.
            for (int index = 0; index < itemCount; index++) {
                PhotoItem item = new PhotoItem();
                item.url = ImageUrls.randomImage();
                item.thumbUrl = item.url;
                photoItems.add(item);

                Photo photo = new Photo();
                photo.path = item.url;
                photo.thumbPath = item.url;
                list.add(photo);
            }
            photo_wall.setSize(list);
            // The listener captures photoItems from this bind, so the browser receives the list
            // built in this call, with the tapped item passed as vesta_position.
            photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                @Override
                public void onItemClick(ArrayList<ImageView> photo, PhotoItem item) {
                    // The browser is reached by this action string rather than by class, so an
                    // activity must declare a matching intent filter.
                    Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                    intent.putParcelableArrayListExtra("vesta_photo", photoItems);
                    intent.putExtra("vesta_position", item);
                    // item.position must be a valid position in the ImageView list, or get throws.
                    TransitionHelper.with(fragment.getActivity())
                            .addSharedElement(photo.get(item.position), "vesta_image")
                            .start(intent);
                }
            });

            ImageLoader.getInstance().loadAvatar(icon, ImageUrls.randomAvatar());
            // The follow state shown is a random pick made on each bind.
            follow.setSelected(new Random().nextBoolean());
            follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
            RxView.clicks(follow).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleClick((Void) o);
                }

                public void handleClick(Void v) {
                    // TODO: follow
                }
            });

            // Every row gets the same two tags, and a tag click is only logged.
            tags.setTags("#极限挑战#", "#冰雪#");
            tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    Logger.e(tag);
                }
            });
        }

    }


    /**
     * Shows one channel as a titled horizontal strip of theme cards.
     */
    class CourseHolder extends ChannelHolder {
        @BindView(R.id.recycler)
        RecyclerView recyclerView;
        @BindView(R.id.header)
        TextView header;

        CourseHolder(Context context, int layoutId, ViewGroup parentView) {
            super(context, layoutId, parentView);
        }
        @Override
        public void bind(Channel channel, int position) {
            final Context context = itemView.getContext();
            // A new horizontal layout manager and a new adapter are set on every bind, replacing
            // those from the row's previous use.
            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            ViewHelper.disableEdgeEffects(recyclerView);
            // The channel is read from the shared channels list by position; the channel argument
            // is not used.
            final Channel current = channels.get(position);
            CourseAdapter adapter = new CourseAdapter(current.themes, new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // This position is the index in the nested theme list and shadows the row
                    // position, so it selects a theme of current.
                    Channel.Themes theme = current.themes.get(position);
                    // The intent is built with the application context but started through the
                    // fragment's activity, with the tapped card shared under
                    // snow_transition_holder.
                    Intent intent = new Intent(SnowXApp.getInstance(), CourseListActivity.class);
                    intent.putExtra("key_title", theme.name);
                    intent.putExtra("key_id", theme.id);
                    intent.putExtra("key_image", theme.image);
                    TransitionHelper.with(fragment.getActivity())
                            .addSharedElement(view, "snow_transition_holder")
                            .start(intent);
                }
            });
            recyclerView.setAdapter(adapter);

            RxView.clicks(header).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1() {
                @Override
                public void call(Object o) {
                    handleClick((Void) o);
                }

                public void handleClick(Void v) {
                    // The header opens the training list for this channel by its id; clicks within
                    // one second of the last accepted one are dropped.
                    Intent intent = new Intent(SnowXApp.getInstance(), TrainingListActivity.class);
                    intent.putExtra("key_id", current.id);
                    fragment.getActivity().startActivity(intent);
                }
            });
            header.setText(current.name);
        }
    }
}
