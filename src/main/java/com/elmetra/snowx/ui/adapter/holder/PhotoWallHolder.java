/*
 * Binds one photo post in the feed: the image grid, author avatar and name, publish time, summary,
 * topic tags, follow button, and like and comment counts. It also wires every tap target. A tap
 * either opens another screen through an Intent carrying the article and its position, or hands
 * off to the inherited toggleLike, toggleFollow, share or deleteItem. Each tap that opens a
 * screen, and a tap on the post's own topic tag, also records an analytics event when the hosting
 * fragment implements PageTracked. Whether the list shows the user's own trend changes three
 * things: a detail-screen flag, whether the avatar tap does anything, and whether delete is
 * offered.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.bowtie.image.PhotoLayout;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.activity.TopicArticleListActivity;
import com.elmetra.snowx.ui.activity.mine.MyTrendActivity;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;
import com.elmetra.snowx.ui.detail.PhotoDetailActivity;
import com.elmetra.snowx.widget.SocialView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActionDialog;
import unnamed.Analytics;
import unnamed.Article2;
import rx.functions.Action1;
import unnamed.FeedHolder;
import unnamed.ImageInfo;
import unnamed.ImageUtils;
import unnamed.LiveTag;
import unnamed.PageTracked;
import unnamed.TrackEvent;
import com.jakewharton.rxbinding.view.RxView;

public class PhotoWallHolder extends FeedHolder {

    @BindView(R.id.photo_wall)
    PhotoLayout photo_wall;

    @BindView(R.id.avatar)
    ImageView icon;

    @BindView(R.id.follow)
    ImageView follow;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.content)
    TextView content;

    @BindView(R.id.tags)
    TagGroup tags;

    @BindView(R.id.social)
    SocialView social;

    public PhotoWallHolder(ViewGroup viewGroup, int layout) {
        super(viewGroup, layout);
    }

    @Override
    public void bind(final Article2 article, final int position) {

        // A null image list hides the grid, while any non-null list shows it, even an empty one.
        // Each URL is wrapped in its own ImageInfo, so three URLs give three entries in the same
        // order.
        List<String> list = article.images;
        if (list != null) {

            ArrayList<ImageInfo> arrayList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.url = list.get(i);
                arrayList.add(imageInfo);
            }

            photo_wall.setVisibility(View.VISIBLE);
            photo_wall.setSize(arrayList);

        } else {
            photo_wall.setVisibility(View.GONE);
        }

        // bind user info
        ImageUtils.getImageLoader().loadImage(icon,article.avatar, R.drawable.default_avatar);
        name.setText(String.valueOf(article.authorName));

        // An empty or null pubDesc clears the time view.
        if (!TextUtils.isEmpty(article.pubDesc))
            time.setText(article.pubDesc);
        else
            time.setText("");

        // Null and empty summaries both hide the content view. VISIBLE is set explicitly in the
        // other branch because an earlier bind of this view may have hidden it.
        if (TextUtils.isEmpty(article.summary)) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(String.valueOf(article.summary));
        }

        // bind topic tag
        final List<LiveTag> tagViews = article.tagViews;
        // A null tag list hides the tag group. Otherwise each LiveTag is displayed by its toString
        // text, and a click matches the clicked text against each tag's name field.
        if (tagViews != null) {

            final ArrayList<String> arrayList = new ArrayList<>();
            for (int i = 0; i < tagViews.size(); i++) {
                arrayList.add(tagViews.get(i).toString());
            }

            tags.setVisibility(View.VISIBLE);
            tags.setTags(arrayList.toArray(new String[arrayList.size()]));

            tags.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {

                    LiveTag foundTag = null;
                    // The loop has no break, so when two tags share a name the last one wins. When
                    // none matches, foundTag stays null.
                    for (LiveTag topicTag : tagViews) {
                        if (topicTag.name.equals(tag)) {
                            foundTag = topicTag;
                        }
                    }

                    // The else below belongs to the inner if, so a null foundTag skips both
                    // branches and the click does nothing. A tag whose id equals the post's own
                    // tagBean id scrolls the list back to the top instead of opening that topic. A
                    // null tagBean always leads to the topic screen.
                    if (foundTag != null)
                        if (article.tagBean != null && foundTag.id == article.tagBean.id) {
                            /**
                             * 同一条动态的topic不进行转移
                             */
                            fragment.getRecyclerView().scrollToPosition(0);
                            if (fragment instanceof PageTracked) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(foundTag.id));
                                map.put("name", String.valueOf(foundTag.name));
                                String page = fragment.getPageName();
                                TrackEvent event = new TrackEvent(page);
                                event.setLabel("同一话题");
                                event.setParams(map);
                                Analytics.getInstance().track(event);
                            }
                        } else {
                            // Opens the article list for the clicked topic and passes the matched
                            // LiveTag itself as the extra.
                            Intent intent = new Intent(itemView.getContext(), TopicArticleListActivity.class);
                            intent.putExtra(TopicArticleListActivity.EXTRA_TOPIC_ARTICLE, foundTag);
                            itemView.getContext().startActivity(intent);
                            if (fragment instanceof PageTracked) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(foundTag.id));
                                map.put("name", String.valueOf(foundTag.name));
                                String page = fragment.getPageName();
                                TrackEvent event = new TrackEvent(page);
                                event.setLabel("话题");
                                event.setParams(map);
                                Analytics.getInstance().track(event);
                            }
                        }
                }
            });
        } else {
            tags.setVisibility(View.GONE);
        }


        // bind follow
        if (article.followedAuthor || SnowXApp.isMe(article.authorId)) {
            // The follow button is hidden both for authors already followed and for the current
            // user's own posts. Otherwise it is shown with icon_follow.
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
            follow.setImageResource(R.drawable.icon_follow);
        }

        // social
        social.setOnSocialListener(new SocialView.OnSocialListener() {
            @Override
            public void onLikeClick(TextView textView) {
                // 赞
                if (!SnowXApp.isLoggedIn()) {
                    // A signed-out user gets the login dialog on the fragment's child fragment
                    // manager instead of a like toggle.
                    LoginFragment.show2(fragment.getChildFragmentManager());
                } else {
                    toggleLike(article, position);
                }
            }

            @Override
            public void onCommentClick(TextView textView) {
                // 评论
                Intent intent = new Intent(itemView.getContext(), PhotoDetailActivity.class);
                // With no comments yet (remarkCount 0), the detail screen gets is_show_keyboard
                // set to true. With one or more comments that extra is not added.
                if (article.remarkCount < 1) {
                    intent.putExtra("is_show_keyboard", true);
                }
                intent.putExtra("key_article", article);
                // These keys must match what PhotoDetailActivity reads. The item-click handler
                // below sends the same key_article and item_detail_postion pair.
                intent.putExtra("item_detail_postion", position);
                itemView.getContext().startActivity(intent);
                if (fragment instanceof PageTracked) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("id", String.valueOf(article.articleId));
                    map.put("from", "评论");
                    String page = fragment.getPageName();
                    TrackEvent event = new TrackEvent(page);
                    event.setLabel("动态详情");
                    event.setParams(map);
                    Analytics.getInstance().track(event);
                }
            }

            @Override
            public void onMoreClick(View v) {
                // 分享
                share(position);
            }

            @Override
            public void onDeleteClick(View v) {
                // 删除
                new ActionDialog.ActionDialogBuilder()
                        .setFirstText("取消")
                        .setFirstColor(R.color.dialog_gray_color)
                        .setSecondText("删除")
                        .setSecondColor(R.color.dialog_red_color)
                        .setMessage("是否删除该动态?")
                        .setCallback(new ActionDialog.ActionDialogCallback() {
                            @Override
                            public boolean onAction(int which, String s) {
                                // Only a which value of 2 calls deleteItem. Every path returns
                                // false.
                                if (which == 2) {
                                    deleteItem(article, position);
                                }
                                return false;
                            }
                        }).show(fragment.getActivity());
            }
        });

        // Counts are set on every bind, so a reused view always shows this article's like state
        // and comment count.
        social.setLike(article.likeCount, article.liked);
        social.setCommentCount(article.remarkCount);


        // item click
        RxView.clicks(itemView).
                throttleFirst(800, TimeUnit.MILLISECONDS).
                subscribe(new Action1<Void>() {
                    // throttleFirst passes the first tap and drops any tap in the following 800
                    // ms, so a quick double tap opens the detail screen only once.
                    @Override
                    public void call(Void aVoid) {
                        // 打开详情页
                        Intent intent = new Intent(itemView.getContext(), PhotoDetailActivity.class);
                        intent.putExtra("key_article", article);
                        intent.putExtra("item_detail_postion", position);
                        // key_me_trend is added only when the list shows the user's own trend.
                        if (PhotoWallHolder.this.list.isMyTrend()) {
                            intent.putExtra("key_me_trend", true);
                        }
                        itemView.getContext().startActivity(intent);

                        if (fragment instanceof PageTracked) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", String.valueOf(article.articleId));
                            map.put("from", "内容");
                            String page = fragment.getPageName();
                            TrackEvent event = new TrackEvent(page);
                            event.setLabel("动态详情");
                            event.setParams(map);
                            Analytics.getInstance().track(event);
                        }
                    }
                });

        RxView.clicks(icon).
                throttleFirst(800, TimeUnit.MILLISECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {

                        // On the user's own trend list the avatar tap is ignored entirely,
                        // including the tracking.
                        if (!PhotoWallHolder.this.list.isMyTrend()) {
                            // 打开个人资料
                            Intent intent = new Intent();
                            // The current user's avatar opens MyTrendActivity with no id. Any
                            // other author opens UserInfoActivity with authorId under key_id.
                            if (SnowXApp.isMe(article.authorId)) {
                                intent.setClass(itemView.getContext(), MyTrendActivity.class);
                            } else {
                                intent.setClass(itemView.getContext(), UserInfoActivity.class);
                                intent.putExtra("key_id", article.authorId);
                            }
                            itemView.getContext().startActivity(intent);

                            if (fragment instanceof PageTracked) {
                                HashMap<String, String> map = new HashMap<>();
                                map.put("id", String.valueOf(article.articleId));
                                map.put("name", String.valueOf(article.authorName));
                                String page = fragment.getPageName();
                                TrackEvent event = new TrackEvent(page);
                                event.setLabel("个人主页");
                                event.setParams(map);
                                Analytics.getInstance().track(event);
                            }
                        }
                    }
                });

        RxView.clicks(follow).
                throttleFirst(800, TimeUnit.MILLISECONDS).
                subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // 关注
                        if (!SnowXApp.isLoggedIn()) {
                            // Following needs a signed-in user. toggleFollow receives the position
                            // and the follow button view.
                            LoginFragment.show2(fragment.getChildFragmentManager());
                        } else {
                            toggleFollow(position, follow);
                        }
                    }
                });

        // Delete is offered only on the user's own trend list, and it reaches deleteItem through
        // onDeleteClick above.
        social.setDeleteEnable(PhotoWallHolder.this.list.isMyTrend());

    }
}
