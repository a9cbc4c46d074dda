/*
 * Base view holder for feed rows of Article2 items, plus a factory that picks a subclass from the
 * view type and wires it to its adapter and fragment. The parent-taking constructor inflates
 * viewType as a layout resource, so view types are layout ids, and any id the factory does not
 * list falls back to an empty row. The share, like, follow and delete actions read rows from the
 * shared adapter and report through the fragment, so a holder needs both, as create sets them,
 * before any action runs. Server actions change local item state only in their success callbacks,
 * then refresh rows, and both success and failure are logged as tracking events when the fragment
 * is page tracked.
 */
package unnamed;

import com.elmetra.snowx.R;
import rx.Observer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.api.service.UserService;
import com.elmetra.snowx.base.fragment.BaseListFragment;
import com.elmetra.snowx.ui.adapter.holder.ArticleHolder;
import com.elmetra.snowx.ui.adapter.holder.BannerHolder;
import com.elmetra.snowx.ui.adapter.holder.CourseHolder;
import com.elmetra.snowx.ui.adapter.holder.CourseUnitHolder;
import com.elmetra.snowx.ui.adapter.holder.FooterHolder;
import com.elmetra.snowx.ui.adapter.holder.HeaderHolder;
import com.elmetra.snowx.ui.adapter.holder.HotLiveHolder;
import com.elmetra.snowx.ui.adapter.holder.PhotoWallHolder;
import com.elmetra.snowx.ui.adapter.holder.TopicHolder;
import com.elmetra.snowx.ui.adapter.holder.UserRecommendHolder;
import com.elmetra.snowx.ui.adapter.holder.VideoHolder;
import com.elmetra.snowx.ui.auth.ShareFragment;

import java.util.HashMap;
import java.util.Map;

public abstract class FeedHolder extends BaseMultiTypeAdapter.BaseViewHolder<Article2> {

    /**
     * Adapter that owns the rows; actions look items up here by position and refresh rows through
     * it after server results. create sets it.
     */
    public FragmentRecyclerAdapter list;

    protected void setList(FragmentRecyclerAdapter list) {
        this.list = list;
    }

    /**
     * Host fragment that supplies the share dialog's fragment manager, the page name for tracking
     * events and the visibility check before the delayed refresh.
     */
    public BaseListFragment fragment;

    protected void setFragment(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public FeedHolder(View itemView) {
        super(itemView);
        // ButterKnife binds annotated view fields after super has stored itemView, so those views
        // are ready once construction returns.
        ButterKnife.bind(this, this.itemView);
    }

    /**
     * Inflates viewType as a layout resource into parent without attaching it, since RecyclerView
     * attaches item views itself; the view type must therefore be a valid layout id.
     */
    public FeedHolder(ViewGroup parent, int viewType) {
        this(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    /**
     * Maps each known row layout id to its holder class, e.g. R.layout.item_topic gives a
     * TopicHolder, then injects the adapter and fragment that the action methods below depend on.
     */
    public static FeedHolder create(BaseListFragment fragment, ViewGroup parent,
                                    int viewType, FragmentRecyclerAdapter listAdapter) {
        FeedHolder holder;
        switch (viewType) {

            case R.layout.item_course_unit:
                holder = new CourseUnitHolder(parent, viewType);
                break;

            case R.layout.item_course:
                holder = new CourseHolder(parent, viewType);
                break;

            case R.layout.item_banner:
                holder = new BannerHolder(parent, viewType);
                break;

            case R.layout.item_article:
                holder = new ArticleHolder(parent, viewType);
                break;

            case R.layout.item_live_item:
                holder = new HotLiveHolder(parent, viewType);
                break;

            case R.layout.item_photo_wall:
                holder = new PhotoWallHolder(parent, viewType);
                break;

            case R.layout.item_normal_header:
                holder = new HeaderHolder(parent, viewType);
                break;

            case R.layout.item_normal_footer:
                holder = new FooterHolder(parent, viewType);
                break;

            case R.layout.item_topic:
                holder = new TopicHolder(parent, viewType);
                break;

            case R.layout.item_video_play:
                holder = new VideoHolder(parent, viewType);
                break;

            case R.layout.item_user_recommend_list:
                holder = new UserRecommendHolder(parent, viewType);
                break;

            default:
                // An unlisted view type gets an EmptyHolder inflated from item_type_empty rather
                // than from the unknown id, so the fallback always has an inflatable layout.
                holder = new EmptyHolder(parent, R.layout.item_type_empty);
                break;
        }

        // Both references are injected for every holder, the empty fallback included.
        holder.setList(listAdapter);
        holder.setFragment(fragment);

        return holder;
    }

    /**
     * Reads the item from the adapter at the given position rather than a bound copy, so position
     * must be a current adapter index.
     */
    public void share(final int position) {
        final Article2 item = (Article2) list.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("key_title", item.title);
        bundle.putString("snow_x_data", item.detailUrl);
        bundle.putString("key_summary", item.summary);

        // Only the first image is shared; with a null or empty image list the key_image entry is
        // stored as null.
        String photo = null;
        if (item.images != null && item.images.size() > 0) {
            photo = item.images.get(0);
        }
        bundle.putString("key_image",photo);
        // instanceof is also false for a null fragment, so untracked pages just omit key_page; the
        // show call below still needs a non-null fragment.
        if (fragment instanceof PageTracked) {
            bundle.putString("key_page", fragment.getPageName());
        }
        ShareFragment.show(fragment.getChildFragmentManager(), bundle);

        final Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(item.articleId));
    }

    /**
     * Chooses one of four endpoints from the item kind and its current liked flag, e.g. type
     * "article" with liked false posts to find/like, while a null type with liked true posts to
     * tutorial/cancel_like.
     */
    public void toggleLike(final Article2 item, final int position) {

        final String url;

        // a missing type is treated like a course
        boolean isCourse = (item.type == null ||
                item.type.equals("course_video") || item.type.equals("tutorial"));

        if (isCourse) {
            if (item.liked) {
                url = "tutorial/cancel_like";
            } else {
                url = "tutorial/like";
            }
        } else {
            if (item.liked) {
                url = "find/cancel_like";
            } else {
                url = "find/like";
            }
        }
        final Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(item.articleId));

        // The request carries the chosen path and the article id; no scheduler is chosen here, so
        // the callbacks run on whatever thread the service's observable uses.
        ApiFactory.createService(FindService.class).LikeAction(url,item.articleId)
                .subscribe(new Observer<ApiResult<ApiResult.Status>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure leaves liked and likeCount untouched; a fixed default text is
                        // passed along with the error, and the status prefix records which
                        // direction failed.
                        String msg = ErrorMessages2.getErrorMessage(e, "点赞失败");
                        if (fragment instanceof PageTracked) {
                            map.put("status", (item.liked ? "取消点赞失败:" : "点赞失败:") + msg);
                            String pageName = fragment.getPageName();
                            TrackEvent event = new TrackEvent(pageName);
                            event.setEventName("点赞");
                            event.setParams(map);
                            Analytics.getInstance().track(event);
                        }

                    }

                    @Override
                    public void onNext(ApiResult<ApiResult.Status> result) {

                        // On success the flag flips and the count follows it, e.g. liked false
                        // with 12 likes becomes liked true with 13; the row at the captured
                        // position is then redrawn.
                        item.liked = !item.liked;
                        if (item.liked) {
                            item.likeCount++;
                        } else {
                            item.likeCount--;
                        }
                        list.notifyItemChanged(position);
                        // The status is chosen after the flip, so it names the new state.
                        if (fragment instanceof PageTracked) {
                            map.put("status", item.liked ? "点赞成功" : "取消点赞");
                            String pageName = fragment.getPageName();
                            TrackEvent event = new TrackEvent(pageName);
                            event.setEventName("点赞");
                            event.setParams(map);
                            Analytics.getInstance().track(event);
                        }
                    }
                });

    }

    /**
     * Follows or unfollows the author of the row at position; icon is the tapped follow button,
     * which is changed directly on a successful follow.
     */
    public void toggleFollow(final int position, final ImageView icon) {

        final Article2 item = (Article2) list.getItem(position);

        final Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(item.authorId));

        // The action string comes from the flag before the request, so an already followed author
        // is sent cancel_follow with the author id.
        ApiFactory.createService(UserService.class).FollowAction(item.followedAuthor ? "cancel_follow" : "follow", item.authorId)
                .subscribe(new Observer<ApiResult>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default text is picked from the unchanged flag, so it describes the
                        // attempted action; no item state changes on failure.
                        String msg = ErrorMessages2.getErrorMessage(e, item.followedAuthor ? "取消关注失败" : "关注失败", false);
                        if (fragment instanceof PageTracked) {
                            map.put("status", (item.followedAuthor ? "取消关注失败" : "关注失败:") + msg);
                            String pageName = fragment.getPageName();
                            TrackEvent event = new TrackEvent(pageName);
                            event.setEventName("关注");
                            event.setParams(map);
                            Analytics.getInstance().track(event);
                        }
                    }

                    @Override
                    public void onNext(ApiResult result) {
                        item.followedAuthor = !item.followedAuthor;
                        // Every loaded item by the same author gets the new follow state, so the
                        // author's other rows show it after the refresh below.
                        for (final Object listItem : list.getItems()) {
                            // Every adapter item is cast to Article2, so the adapter must hold
                            // only Article2 rows or this loop throws ClassCastException.
                            Article2 item2 = (Article2) listItem;
                            if (item2.authorId == item.authorId) {
                                item2.followedAuthor = item.followedAuthor;
                            }
                        }
                        // The tapped icon changes at once. The full list refresh waits 3000 ms and
                        // is skipped when the fragment is null or not visible.
                        if (item.followedAuthor) {
                            // Following only swaps this icon's drawable, without rebinding the
                            // row.
                            icon.setImageResource(R.drawable.icon_followed);
                        } else {
                            // Unfollowing rebinds the tapped row instead, so its bind draws the
                            // unfollowed state from the updated item.
                            list.notifyItemChanged(position);
                        }
                        ChannelHelper.getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // When skipped, other rows by the same author keep their old
                                // drawing until they are next bound, although their items already
                                // hold the new flag.
                                if (fragment != null && fragment.isVisible()) {
                                    list.notifyDataSetChanged();
                                }
                            }
                        }, 3000);
                        if (fragment instanceof PageTracked) {
                            map.put("status", item.followedAuthor ? "关注成功" : "取消关注成功");
                            String pageName = fragment.getPageName();
                            TrackEvent event = new TrackEvent(pageName);
                            event.setEventName("关注");
                            event.setParams(map);
                            Analytics.getInstance().track(event);
                        }
                    }
                });
    }

    /**
     * Deletes the given article on the server; position is not used for removal, because the
     * success callback finds the item again with indexOf.
     */
    public void deleteItem(final Article2 item, final int position) {

        final Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(item.articleId));
        ApiFactory.createService(FindService.class)
                .delete(item.articleId)
                .subscribe(new Observer<ApiResult<ApiResult.Status>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure keeps the row and only records the message in the tracking
                        // event.
                        String msg = ErrorMessages2.getErrorMessage(e, "删除失败！");
                        if (fragment instanceof PageTracked) {
                            map.put("status",  "删除失败:" + msg);
                            String pageName = fragment.getPageName();
                            TrackEvent event = new TrackEvent(pageName);
                            event.setEventName("删除动态");
                            event.setParams(map);
                            Analytics.getInstance().track(event);
                        }
                    }

                    @Override
                    public void onNext(ApiResult<ApiResult.Status> result) {
                        ToastUtils.show("删除成功！");
                        // Looking the item up again copes with rows that moved while the request
                        // ran; -1 means it is already gone, so nothing is removed.
                        int index = list.getItems().indexOf(item);
                        if (index != -1) {
                            list.removeAt(index);
                        }
                        if (fragment instanceof PageTracked) {
                            map.put("status", "删除成功");
                            String pageName = fragment.getPageName();
                            TrackEvent event = new TrackEvent(pageName);
                            event.setEventName("删除动态");
                            event.setParams(map);
                            Analytics.getInstance().track(event);
                        }
                    }
                });
    }
}
