/*
 * Shows one user's profile page as a vertical list, with a header row built from the current user
 * at position 0 and then one card per article. The presenter wires its RecyclerView to a linear
 * layout manager and an inner adapter at construction; setUser swaps the user and redraws every
 * row. The adapter picks a holder type by position, and each holder's bind reads shared presenter
 * state: the user for the header and the articles list for cards. Taps on cards and header open
 * other activities, with repeated taps on a control throttled to one per second.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.entity.Article;
import com.elmetra.snowx.entity.BaseBean;
import com.elmetra.snowx.entity.ImageBean;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.entity.User;
import com.elmetra.snowx.ui.activity.mine.FollowActivity;
import com.elmetra.snowx.ui.course.TopicArticleActivity;
import com.elmetra.snowx.ui.video.PhotoDetailActivity;
import com.elmetra.snowx.widget.PhotoLayout;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.ImageUrls;
import unnamed.BaseViewHolder;
import unnamed.TransitionHelper;
import unnamed.LiveTag;
import unnamed.ImageLoader;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import unnamed.FollowCallback;
import unnamed.PhotoItem;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class UserInfoPresenter {

    /**
     * Supplied by the caller; the adapter also uses it to look up holders by adapter position.
     */
    RecyclerView recyclerView;
    Activity activity;
    /**
     * Starts as an empty User so the header can bind before setUser is called; the header reads
     * its fields on every bind.
     */
    private User user;


    public UserInfoPresenter(Activity activity, RecyclerView recyclerView) {
        user = new User();
        this.recyclerView = recyclerView;
        this.activity = activity;
        adapter = new UserInfoAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(this.activity);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(this.recyclerView);
    }

    /**
     * Created in the constructor; every bind and refresh goes through this one instance.
     */
    UserInfoAdapter adapter;

    /**
     * Replaces the shown user and asks the adapter to rebind all rows; the header reads the new
     * user on its next bind, while article cards rebind from the unchanged articles.
     */
    public void setUser(User user) {
        this.user = user;
        adapter.notifyDataSetChanged();
    }

    /**
     * Article rows in display order: the card at adapter position p shows articles.get(p - 1),
     * because position 0 is the header.
     */
    LinkedList<Article> articles = new LinkedList<>();

    /**
     * Two view types: 1 for the header and 2 for article cards, chosen purely by position.
     */
    public class UserInfoAdapter extends BaseRecyclerAdapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        protected RecyclerView.ViewHolder getHolder(int position) {
            // Returns the holder currently laid out for that position, or null when that row is
            // not on screen.
            return recyclerView.findViewHolderForAdapterPosition(position);
        }

        /**
         * Inflates the header layout for type 1 and the card layout for type 2, without attaching
         * it to the parent since RecyclerView adds it itself. Any other type yields null, a value
         * getItemViewType below never produces.
         */
        public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            BaseViewHolder holder = null;
            switch (viewType) {
                case 1:
                    View header = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_moment_custom_info, parent, false);
                    holder = new UserInfoHolder(header);
                    break;
                case 2:
                    View item1 = LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_photo_wall, parent, false);
                    holder = new PhotoWallHolder(item1);
                    break;
                default:
                    break;
            }

            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Every position but 0 is a card: position 0 gives 1, and positions 1, 2, 3 and on
            // give 2.
            int view_type = 2;
            switch (position) {
                case 0:
                    view_type = 1;
                    break;
            }
            return view_type;
        }

        @Override
        public int getItemCount() {
            // One header row plus one per article. With no articles this is the header alone.
            return 1 + articles.size();
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            // Header rows and photo-wall rows both go through the holder's own bind.
            int type = getItemViewType(position);
            if (type == 1) {
                bindHolder(holder, position);
            } else if (type == 2) {
                bindHolder(holder, position);
            }
        }

        // Fills the card with a random number of sample photos
        private void bindPhotoWall(BaseViewHolder baseViewHolder, int position) {

            PhotoWallHolder h = (PhotoWallHolder) baseViewHolder;
            ImageView follow = h.follow;


            int images_amout = new Random().nextInt(3) | new Random().nextInt(4);
            ArrayList<Photo> photos = new ArrayList<>();
            for (int i = 0; i < images_amout; i++) {
                Photo photo = new Photo();
                photo.path = ImageUrls.photoUrl();
                photo.thumbPath = photo.path;
                photos.add(photo);
            }
            h.photo_wall.setSize(photos);
            ImageLoader.getInstance().loadAvatar(h.icon, ImageUrls.avatarUrl());
            //follow
            follow.setSelected(!follow.isSelected());
            follow.setImageResource(follow.isSelected() ? R.drawable.icon_followed : R.drawable.icon_follow);
            RxView.clicks(follow).throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                        }
                    });

        }

        /**
         * Dispatch is virtual: a UserInfoHolder fills itself from user and a PhotoWallHolder from
         * articles, both given the raw adapter position.
         */
        private void bindHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        /**
         * Card for one article; its view fields are set by the matching view binding class when
         * the constructor calls ButterKnife.bind.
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

            PhotoWallHolder(View itemView) {
                super(itemView);
                // Binding in the constructor sets every field before the first bind; a layout
                // lacking any of these ids fails here.
                ButterKnife.bind(this, itemView);
            }

            /**
             * Fills an article card. The header row is skipped when indexing into articles.
             */
            @Override
            public void bind(int position) {

                // Position 0 is the header, so card position 1 maps to the first article; with
                // three articles, positions 1 to 3 read indexes 0 to 2.
                final Article a = articles.get(position - 1);
                comments.setText(String.valueOf(a.remarkCount));

                // String.valueOf turns a null author name or summary into the text null, while a
                // null or empty time is shown as empty text.
                name.setText(String.valueOf(a.autherName));
                time.setText(TextUtils.isEmpty(a.time) ? "" : a.time);

                content.setText(String.valueOf(a.summary));

                //tags
                final List<LiveTag> topicTags = a.tagViews;
                // A null tag list hides the tag group; an empty list keeps it visible with no
                // tags.
                if (topicTags != null) {
                    tags.setVisibility(View.VISIBLE);
                    ArrayList<String> tg = new ArrayList<>();
                    for (int indiex = 0; indiex < topicTags.size(); indiex++) {
                        // Labels come from each tag's toString, but the click handler below finds
                        // a tag by its name field, so a click resolves only when the two agree.
                        tg.add(topicTags.get(indiex).toString());
                    }
                    tags.setTags(tg.toArray(new String[tg.size()]));
                    tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tag) {
                            LiveTag result = null;
                            // No early exit: if several tags share the clicked name, the last one
                            // is passed to the topic screen.
                            for (LiveTag tagx : topicTags) {
                                if (tagx.name.equals(tag)) {
                                    result = tagx;
                                }
                            }
                            activity.startActivity(new Intent(activity, TopicArticleActivity.class).putExtra(TopicArticleActivity.EXTRA_TOPIC, result));

                        }
                    });
                } else {
                    tags.setVisibility(View.GONE);
                }
                likes.setSelected(a.liked);

                // The follow icon reflects followedAuther, which the follow callback below sets on
                // every card by the same author.
                follow.setImageResource(a.followedAuther ? R.drawable.icon_followed : R.drawable.icon_follow);
                final List<ImageBean> imageViews = a.imageViews;
                // A null image list hides the photo layout; otherwise two parallel lists are built
                // from the same normal URLs, Photo objects for the grid and PhotoItem objects for
                // the full-screen browser.
                if (imageViews != null) {
                    photo_wall.setVisibility(View.VISIBLE);
                    ArrayList<Photo> photos = new ArrayList<>();
                    final ArrayList<PhotoItem> photoItems = new ArrayList<>();
                    for (int index = 0; index < imageViews.size(); index++) {
                        ImageBean imageBean = imageViews.get(index);
                        PhotoItem e = new PhotoItem();
                        // The normal URL serves as both the full path and the thumbnail.
                        e.path = imageBean.normal;
                        e.thumbPath = imageBean.normal;
                        photoItems.add(e);

                        Photo photo = new Photo();
                        photo.path = imageBean.normal;
                        photo.thumbPath = imageBean.normal;
                        photos.add(photo);
                    }
                    photo_wall.setSize(photos);
                    photo_wall.setOnItemClickListener(new PhotoLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(ArrayList<ImageView> imageViews, PhotoItem item) {
                            final Intent intent = new Intent("com.elmetra.snowx.ACTION_PHOTO_BROWSER");
                            // The browser receives all items plus the tapped one, and the tapped
                            // ImageView, looked up by the item's position, is shared under the
                            // transition name vesta_image.
                            intent.putParcelableArrayListExtra("vesta_photo", photoItems);
                            intent.putExtra("vesta_position", item);
                            TransitionHelper.with(activity).addSharedElement(imageViews.get(item.position), "vesta_image").startActivity(intent);
                        }
                    });
                } else {
                    photo_wall.setVisibility(View.GONE);
                }

                // A tap on the card opens the detail screen for this article; a tap on the comment
                // count opens the same screen with is_show_keyboard set to true. Each stream drops
                // taps within one second of the last accepted one.
                RxView.clicks(itemView).throttleFirst(1000, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                PhotoWallHolder.this.itemView.getContext().startActivity(new Intent(PhotoWallHolder.this.itemView.getContext(), PhotoDetailActivity.class).putExtra("photo_detail", a));
                            }
                        });
                RxView.clicks(comments).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        PhotoWallHolder.this.itemView.getContext().startActivity(new Intent(PhotoWallHolder.this.itemView.getContext(), PhotoDetailActivity.class).putExtra("photo_detail", a).putExtra("is_show_keyboard", true));
                    }
                });
                RxView.clicks(share).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                    }
                });
                // The request path depends on the current like state: a liked article passes
                // find/cancel_like, an unliked one find/like.
                this.bindLike(a.articleId, likes, a, a.liked ? "find/cancel_like" : "find/like");
                this.bindFollow(a.autherId, follow, a, new FollowCallback() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        //更新列表的关注状态
                        for (Article j : articles) {
                            // Every article whose author id equals this one by == is marked
                            // followed, so after the redraw all cards by that author show the
                            // followed icon.
                            if (j.autherId == a.autherId) {
                                j.followed = true;
                                j.followedAuther = true;
                            }
                        }
                        // Rebinds all rows, header included, so the changed flags show in every
                        // visible card.
                        UserInfoAdapter.this.notifyDataSetChanged();
                    }
                });
                bindAvatar(icon, a.avatars, a.autherId);
            }
        }

        /**
         * Header row showing the presenter's current user; the whole row comes from the user
         * field, not from articles.
         */
        class UserInfoHolder extends BaseViewHolder {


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
            @BindView(R.id.ll_userinfo_follow)
            LinearLayout followerLayout;
            @BindView(R.id.ll_userinfo_fans)
            LinearLayout fansLayout;

            public UserInfoHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

            @Override
            public void bind(int position) {
                // A null avatar is passed to the loader as an empty string.
                ImageLoader.getInstance().loadAvatar(ivImage, user.avatars == null ? "" : user.avatars + "");
                // Only the exact string M selects the male icon; any other value, null included,
                // shows the female icon. The verified badge shows only for role vip.
                ivGender.setImageResource("M".equals(user.gender) ? R.drawable.icon_male : R.drawable.icon_female);
                ivVerified.setVisibility("vip".equals(user.role) ? View.VISIBLE : View.GONE);
                tvName.setText(user.nickname);
                // The fallback shows only when province and city are both null or empty.
                // Otherwise they are shown separated by a space.
                tvLocation.setText(TextUtils.isEmpty(user.province) && TextUtils.isEmpty(user.city) ? "北京 通州" : user.province + " " + user.city);
                // A null profile becomes empty text; the fans and follows counts are turned into
                // text by concatenation with an empty string.
                tvSummary.setText(user.profile == null ? "" : user.profile + "");
                tvFansNum.setText(user.fans + "");
                tvFollowNum.setText(user.follows + "");

                // Mutual follow wins over one-way follow; when neither flag is set, followedAuther
                // is copied from followed, here false, before bindUserFollow is handed the button
                // and the user.
                if (user.followEach) {
                    ibFollow.setImageResource(R.drawable.icon_follow_eachother);
                } else if (user.followed) {
                    ibFollow.setImageResource(R.drawable.icon_followed);
                } else {
                    if (!user.followed) {
                        user.followedAuther = user.followed;
                        this.bindUserFollow(ibFollow, user);
                    }
                }
                // The follows block opens the follow list (true), the fans block the fans list
                // (false). Taps within one second of an accepted tap are dropped.
                RxView.clicks(followerLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        final Intent intent = FollowActivity.newIntent(UserInfoHolder.this.itemView.getContext(), true);
                        UserInfoHolder.this.itemView.getContext().startActivity(intent);

                    }
                });
                RxView.clicks(fansLayout).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        final Intent intent = FollowActivity.newIntent(UserInfoHolder.this.itemView.getContext(), false);
                        UserInfoHolder.this.itemView.getContext().startActivity(intent);
                    }
                });
            }
        }

    }

}
