/*
 * Fills one video feed item from an Article2 and wires up its clicks. bind sets the avatar, cover,
 * player source, author name, time, summary and follow button, then subscribes throttled click
 * streams on the avatar, the whole item and the follow button, and gives the SocialView a listener
 * for like, comment, more and delete. These handlers open user or video detail screens. When the
 * owning fragment implements PageTracked, they also send a TrackEvent through ActivityStack. Like
 * and follow first check login and show the login dialog when the user is not logged in, and
 * delete asks for confirmation in an ActionDialog.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.activity.mine.MyTrendActivity;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;
import com.elmetra.snowx.ui.auth.LoginFragment;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;
import com.elmetra.snowx.widget.SocialView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.PageTracked;
import unnamed.ActivityStack;
import unnamed.TrackEvent;
import unnamed.Logger;
import unnamed.ImageUtils;
import unnamed.ActionDialog;
import unnamed.Article2;
import unnamed.FeedHolder;
import com.jakewharton.rxbinding.view.RxView;
import rx.functions.Action1;

public class VideoHolder extends FeedHolder {
    /**
     * The inline player; its thumbImageView doubles as the cover image that loadCover fills.
     */
    @BindView(R.id.video_view)
    VideoView live_video;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.follow)
    ImageView follow;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.social)
    SocialView social;

    public VideoHolder(ViewGroup parent, int itemId) {
        super(parent, itemId);
    }

    @Override
    public void onItemHidden(View visibleItem, int position) {
    }

    @Override
    public void onItemShown(View visibleItem, int position) {
        // Showing an item only logs its position under the "Active" tag, and hiding it does
        // nothing.
        Logger.warnTagged("Active", position);
    }


    /**
     * Uses the first article image as the cover, or a black drawable when images is null or empty,
     * so both branches give the cover a new image on every bind.
     */
    void loadCover(ImageView cover, Article2 article) {
        if (article.images != null && article.images.size() > 0) {
            ImageUtils.getImageLoader().display(cover, article.images.get(0));
        } else {
            cover.setImageDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void bind(final Article2 article, final int position) {

        ImageUtils.getImageLoader().loadImage(avatar, article.avatar, R.drawable.default_avatar);
        loadCover(live_video.thumbImageView, article);
        // subtitle starts as the empty string, so setVideoInfo gets "" rather than null when
        // subTitle is null or empty.
        String subtitle = "";
        if (!TextUtils.isEmpty(article.subTitle))
            subtitle = article.subTitle;
        // An article with a videoUrl is played by articleId and videoUrl; otherwise the player
        // gets topicId and url instead.
        if (!TextUtils.isEmpty(article.videoUrl))
            live_video.setVideoInfo(article.articleId, article.videoUrl, 1, subtitle);
        else
            live_video.setVideoInfo(article.topicId, article.url, 1, subtitle);
        name.setText(article.authorName);
        // With an empty pubDesc the time view is cleared.
        if (!TextUtils.isEmpty(article.pubDesc))
            time.setText(article.pubDesc);
        else
            time.setText("");
        content.setText(article.summary);
        // The follow button is hidden for authors already followed and for the current user's own
        // posts. When it is shown, its icon is reset to icon_follow on each bind.
        if (article.followedAuthor || SnowXApp.isCurrentUser(article.authorId)) {
            follow.setVisibility(View.GONE);
        } else {
            follow.setVisibility(View.VISIBLE);
            follow.setImageResource(R.drawable.icon_follow);
        }

        // Each bind subscribes a fresh click stream. throttleFirst passes the first click and
        // drops any others within the next 800 ms, so clicks at 0, 300 and 900 ms deliver only
        // those at 0 and 900.
        RxView.clicks(avatar)
                .throttleFirst(800, TimeUnit.MILLISECONDS)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Action1 is used raw, so the click value arrives as Object and is cast to
                        // Void before handleClick.
                        handleClick((Void) o);
                    }

                    public void handleClick(Void o) {
                        Intent intent = new Intent();
                        // The current user's own avatar opens MyTrendActivity with no extras; any
                        // other author opens UserInfoActivity with authorId under key_id.
                        if (SnowXApp.isCurrentUser(article.authorId)) {
                            intent.setClass(itemView.getContext(), MyTrendActivity.class);
                        } else {
                            intent.setClass(itemView.getContext(), UserInfoActivity.class);
                            intent.putExtra("key_id", article.authorId);
                        }

                        itemView.getContext().startActivity(intent);

                        // Only fragments that implement PageTracked get an event, named by their
                        // page name, with the article id and author name as string params.
                        if (fragment instanceof PageTracked) {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", String.valueOf(article.articleId));
                            map.put("name", String.valueOf(article.authorName));

                            String pageId = fragment.getPageName();
                            TrackEvent event = new TrackEvent(pageId);
                            event.setTarget("个人主页");
                            event.setParams(map);

                            ActivityStack.getInstance().track(event);
                        }
                    }
                });

        RxView.clicks(itemView).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleClick((Void) o);
            }

            public void handleClick(Void aVoid) {
                // The player's current seek position is stored in article.progress before the
                // article is put into the intent, so the detail screen receives it along with the
                // rest of the article.
                Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
                article.progress = live_video.getSeekProgress();
                intent.putExtra("key_article", article);
                fragment.getActivity().startActivity(intent);

                if (fragment instanceof PageTracked) {
                    HashMap<String, String> vv = new HashMap<>();
                    vv.put("id", String.valueOf(article.articleId));
                    vv.put("from", "内容");

                    String pageId = fragment.getPageName();
                    TrackEvent event = new TrackEvent(pageId);
                    event.setTarget("视频详情");
                    event.setParams(vv);
                    ActivityStack.getInstance().track(event);
                }
            }
        });

        RxView.clicks(follow).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleClick((Void) o);
            }

            public void handleClick(Void aVoid) {
                // Following needs a login. Otherwise the login dialog is shown through the
                // fragment's manager, and the inherited toggleFollow handles the rest.
                if (!SnowXApp.isLoggedIn()) {
                    LoginFragment.show2(fragment.getFragmentManager());
                } else {
                    toggleFollow(position, follow);
                }
            }
        });

        // Like count and liked state, comment count, and a delete option only when the list
        // reports isMyTrend.
        social.setLike(article.likeCount, article.liked);
        social.setCommentCount(article.remarkCount);
        social.setDeleteEnable(list.isMyTrend());
        social.setOnSocialListener(new SocialView.OnSocialListener() {
            @Override
            public void onLikeClick(TextView tv_like) {
                if (!SnowXApp.isLoggedIn()) {
                    LoginFragment.show2(fragment.getFragmentManager());
                } else {
                    toggleLike(article, position);
                }
            }

            @Override
            public void onCommentClick(TextView tv_comment) {
                Intent intent = new Intent(fragment.getActivity(), VideoDetailActivity.class);
                intent.putExtra("key_article", article);
                // With no comments yet (remarkCount 0), is_show_keyboard is added. Unlike the item
                // click, this path does not copy the player's seek progress into the article.
                if (article.remarkCount < 1) {
                    intent.putExtra("is_show_keyboard", true);
                }
                fragment.getActivity().startActivity(intent);
                // event 埋点
                if (fragment instanceof PageTracked) {
                    HashMap<String, String> vv = new HashMap<>();
                    vv.put("id", String.valueOf(article.articleId));
                    vv.put("from", "评论");

                    String pageId = fragment.getPageName();
                    TrackEvent event = new TrackEvent(pageId);
                    event.setTarget("视频详情");
                    event.setParams(vv);
                    ActivityStack.getInstance().track(event);
                }

            }

            @Override
            public void onMoreClick(View moreMenu) {
                // The more menu hands the item's position to the inherited share.
                share(position);
            }

            @Override
            public void onDeleteClick(View deleteMenu) {
                new ActionDialog.ActionDialogBuilder()
                        .setFirstText("取消").setFirstColor(R.color.dialog_gray_color)
                        .setSecondText("删除").setSecondColor(R.color.dialog_red_color)
                        .setMessage((CharSequence) "是否删除该动态?")
                        .setCallback(new ActionDialog.ActionDialogCallback() {
                            @Override
                            public boolean onAction(int actionIndex, String action) {
                                // The article is deleted only when the callback reports
                                // actionIndex 2. The method returns false for every action.
                                if (actionIndex == 2) {
                                    deleteItem(article, position);
                                }
                                return false;
                            }
                        })
                        .show(fragment.getActivity());
            }
        });
    }
}
