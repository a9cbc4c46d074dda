/*
 * Shows the user's inbox of notifications as a pull-to-refresh list, filled first from the
 * InboxDao cache and then from MessageService. The shared messages list is both the adapter's data
 * and the place where network results are spliced in. A refresh inserts newer items at the head,
 * while a row's "more" button fetches the gap below that row and inserts it directly after it.
 * Each fetched batch is saved to InboxDao, and only its last item takes the pager's hasNext flag,
 * which decides whether that row shows a "more" button. Tapping a row retries a local publish,
 * opens a feed detail or opens a browser, depending on the item.
 */
package com.elmetra.snowx.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.persistent.realm.Publish;
import com.elmetra.snow.base.Loading;
import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.api.service.MessageService;
import com.elmetra.snowx.base.fragment.BaseFragment;
import com.elmetra.snowx.ui.activity.PublishActivity;
import com.elmetra.snowx.ui.detail.ArticleDetailActivity;
import com.elmetra.snowx.ui.detail.PhotoDetailActivity;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

import unnamed.Analytics;
import unnamed.TrackEvent;
import android.support.v7.widget.DefaultItemAnimator;
import unnamed.ArticleFragmentHost;
import unnamed.Logger;
import unnamed.ApiResult;
import unnamed.ApiFactory;
import unnamed.HashDao;
import unnamed.InboxDao;
import unnamed.PublishDao;
import unnamed.NotificationItem;
import unnamed.MultiPage;
import unnamed.ImageUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import unnamed.FooterStateController;
import unnamed.Article2;
import unnamed.FeedResponse2;
import unnamed.InboxResponse;
import unnamed.BrowserData;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ApiSubscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class MessageFragment extends BaseFragment implements ArticleFragmentHost, RecyclerRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    RecyclerRefreshLayout mRecyclerRefreshLayout;

    /**
     * Ordered with the newest item first, since refresh inserts at index 0. List positions are
     * adapter positions, so each change to this list is followed by a matching notify call on the
     * adapter.
     */
    LinkedList<NotificationItem> messages = new LinkedList<>();
    /**
     * Time of the last inbox visit, compared with each item's timestamp. Rows with a later
     * timestamp are drawn in the dark "new" colour, so a value of 0 marks every message as new.
     */
    long lookUpTime = 0;

    Loading loading = Loading.newInstance();

    FooterStateController footerController;
    MessageAdapter adapter = new MessageAdapter();

    /**
     * Reads the stored visit time once per instance. A missing or unparsable value falls back to
     * 0.
     */
    public MessageFragment() {
        String lookup = HashDao.getHashValue("inbox_look_up_time");
        try {
            if (lookup != null) {
                lookUpTime = Long.parseLong(lookup);
            } else {
                lookUpTime = 0;
            }
        } catch (Exception e) {
            lookUpTime = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ViewHelper.disableEdgeEffects(mRecyclerView);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);

        // The footer controller shows loading, error and empty states under the list; reset
        // returns it to its plain state.
        footerController = new FooterStateController(this, mRecyclerView);
        footerController.reset();

        mRecyclerRefreshLayout.setNestedScrollingEnabled(true);
        mRecyclerRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until the first network load ends; both onNext and onError of
        // onRefresh turn it back on.
        mRecyclerRefreshLayout.setEnabled(false);

        // Shows cached items from now back to 0 before any network answer arrives, so the list is
        // not blank while the refresh runs.
        LinkedList<NotificationItem> list = loadMessages(System.currentTimeMillis(), 0);
        // With an empty cache the footer shows loading until onRefresh replaces it with content,
        // an error or the empty state; with cached items the footer is reset instead.
        if (list.size() == 0) {
            footerController.showLoading(true);
        }
        messages.clear();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        if (list.size() != 0) {
            footerController.reset();
        }
        // Starts the pull-to-refresh without user action, so newer items are fetched on top of the
        // cached ones.
        mRecyclerRefreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stores the inbox visit time when the fragment is destroyed. The value saved is decided
        // inside InboxDao, not by lookUpTime here.
        InboxDao.getInstance().saveInboxLookUpTime();
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // The refresh layout is only set after view binding, so a connection event that arrives
        // before onViewCreated is ignored.
        if (mRecyclerRefreshLayout != null) {
            mRecyclerRefreshLayout.autoRefresh();
        }
    }

    private LinkedList<NotificationItem> loadMessages(long from, long dest) {
        return InboxDao.getInstance().queryInbox(from, dest);
    }

    @Override
    public void onRefresh() {
        // Requests items between now and the newest item already shown. For example, if the newest
        // cached timestamp is 1000, the call is getMessage(now, 1000); with an empty list it is
        // getMessage(now, 0).
        final long time = System.currentTimeMillis();
        final long latest = messages.size() > 0 ? messages.getFirst().timestamp : 0;
        ApiFactory.createService(MessageService.class)
                .getMessage(time, latest)
                .map(new Func1<ApiResult<InboxResponse>, LinkedList<NotificationItem>>() {
                    @Override
                    public LinkedList<NotificationItem> call(ApiResult<InboxResponse> response) {
                        // This map step changes messages and writes to InboxDao before the
                        // subscriber sees the batch, so onNext only has to notify the adapter.
                        final MultiPage.Page page = response.result.pager;
                        final LinkedList<NotificationItem> items = response.result.inboxes;
                        if (items.size() > 0) {
                            // The batch goes in at index 0 in the order it was received. Only its
                            // last item gets hasNext, so if older unseen items remain, a "more"
                            // button appears under the oldest new row.
                            messages.addAll(0, items);
                            if (page != null) {
                                items.getLast().hasMore = page.hasNext;
                            }
                            // The items are saved after hasMore is set, so the cached copy keeps
                            // the flag when the list is reloaded from InboxDao.
                            InboxDao.getInstance().saveInboxItems(items);
                        }
                        return items;
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<NotificationItem>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String err = ErrorMessages2.getErrorMessage(throwable, "获取失败", false);
                        // With nothing on screen, the error goes into the footer, where
                        // onRetryClick can restart the refresh; otherwise it is shown as a toast
                        // and the list stays as it is.
                        if (messages.size() == 0) {
                            footerController.showError(true, err + "");
                        } else {
                            ToastUtils.show(err);
                        }
                        mRecyclerRefreshLayout.setRefreshing(false);
                        mRecyclerRefreshLayout.setEnabled(true);
                    }

                    @Override
                    public void onNext(LinkedList<NotificationItem> list) {
                        mRecyclerRefreshLayout.setRefreshing(false);
                        mRecyclerRefreshLayout.setEnabled(true);

                        int size = list.size();
                        // Only when both the list and the batch are empty does the footer switch
                        // to the empty state.
                        if (messages.size() == 0 && size == 0) {
                            footerController.showEmpty(-1, null);
                        } else {
                            // The toast appears only when nothing new arrived and the last visit
                            // is later than the newest shown item.
                            if (size == 0 && lookUpTime > latest) {
                                ToastUtils.show("没有新内容，过一会儿再试吧！");
                            }
                            // The items were already inserted by map, so this notifies positions 0
                            // to size-1; with size 0 it changes nothing.
                            adapter.notifyItemRangeInserted(0, size);
                            mRecyclerView.scrollToPosition(0);
                        }
                    }
                });
    }

    @Override
    public void onRetryClick() {
        mRecyclerRefreshLayout.autoRefresh();
    }

    @Override
    public void showMore(View view) {

    }

    @Override
    public void hideMore(View view) {

    }

    private void openMessageDetail(final NotificationItem item) {
        // The loading dialog stays up until the detail request ends, through either onNext or
        // onError.
        loading.show(getFragmentManager());
        ApiFactory.createService(FindService.class).feedDetail(item.feedId).subscribe(new ApiSubscriber<ApiResult<FeedResponse2>>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable throwable) {
                ErrorMessages2.getErrorMessage(throwable, "获取详情失败");
                loading.dismiss();
            }

            @Override
            public void onNext(ApiResult<FeedResponse2> feedResponseApiResult) {
                loading.dismiss();
                Article2 article = feedResponseApiResult.result.article;
                Intent intent = new Intent();
                // Chooses the detail screen by article type: "article" goes to
                // ArticleDetailActivity, "picture" and "microblog" to PhotoDetailActivity, and
                // "video" and "tutorial" to VideoDetailActivity. Any other type returns without
                // starting an activity.
                switch (article.type) {
                    case "article": {
                        intent.setClass(getActivity(), ArticleDetailActivity.class);
                        intent.putExtra("key_article", article);
                        break;
                    }
                    case "picture":
                    case "microblog": {
                        intent.setClass(getActivity(), PhotoDetailActivity.class);
                        intent.putExtra("key_article", article);
                        break;
                    }
                    case "video":
                    case "tutorial": {
                        intent.setClass(getActivity(), VideoDetailActivity.class);
                        intent.putExtra("key_article", article);
                        break;
                    }
                    default:
                        return;
                }
                startActivity(intent);
            }
        });
    }

    private void loadOlderMessages(final NotificationItem item) {
        // lastIndexOf finds the clicked row by equality. The missing range lies between this item
        // and the one after it.
        int index = messages.lastIndexOf(item);
        final long time = item.timestamp;
        // For example, for an item at index 3 with timestamp 900 and a next item at 500, the call
        // is getMessage(900, 500) and results are inserted from index 4. For the last row, latest
        // is 0.
        final long latest = index + 1 < messages.size() ? messages.get(index + 1).timestamp : 0;
        ApiFactory.createService(MessageService.class)
                .getMessage(time, latest)
                .map(new Func1<ApiResult<InboxResponse>, LinkedList<NotificationItem>>() {
                    @Override
                    public LinkedList<NotificationItem> call(ApiResult<InboxResponse> response) {
                        final LinkedList<NotificationItem> items = response.result.inboxes;
                        if (items.size() > 0) {
                            // Inserting at index + 1 keeps the fetched gap between the clicked row
                            // and the older row below it.
                            messages.addAll(index + 1, items);
                            final MultiPage.Page page = response.result.pager;
                            if (page != null) {
                                items.getLast().hasMore = page.hasNext;
                            }
                            InboxDao.getInstance().saveInboxItems(items);
                        }
                        // The clicked row loses its "more" button even when the gap comes back
                        // empty, and it is saved so the change survives a reload from the cache.
                        item.hasMore = false;
                        InboxDao.getInstance().saveInboxItem(item);
                        return items;
                    }
                })
                .subscribe(new ApiSubscriber<LinkedList<NotificationItem>>() {
                    @Override
                    public void onStart() {
                        Logger.warnExecute();
                        // Stops any pull-to-refresh spinner and re-enables pulling as soon as the
                        // gap load is subscribed.
                        mRecyclerRefreshLayout.setRefreshing(false);
                        mRecyclerRefreshLayout.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        String err = ErrorMessages2.getErrorMessage(throwable, "获取失败", false);
                        if (messages.size() == 0) {
                            footerController.showError(true, err + "");
                        } else {
                            ToastUtils.show(err);
                        }
                    }

                    @Override
                    public void onNext(LinkedList<NotificationItem> list) {
                        Logger.warnExecute();
                        int size = list.size();
                        // Rebinds the clicked row so its "more" footer is hidden, then animates
                        // the new rows in below it.
                        adapter.notifyItemChanged(index);
                        adapter.notifyItemRangeInserted(index + 1, size);
                    }
                });
    }

    @Override
    public String getPageName() {
        return "消息列表";
    }

    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.BaseViewHolder> {

        @Override
        public MessageAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // There is only one row type, so viewType is ignored and every row is an
            // ItemViewHolder.
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(MessageAdapter.BaseViewHolder holder, int position) {
            bindItem(holder, position);
        }

        public MessageAdapter.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message, parent, false);
            return new ItemViewHolder(view);
        }

        public void bindItem(MessageAdapter.BaseViewHolder holder, int position) {
            holder.bind(messages.get(position), position);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        abstract class BaseViewHolder extends RecyclerView.ViewHolder {

            public BaseViewHolder(View itemView) {
                super(itemView);
                // Fills the subclass's @BindView fields from the row view, so ItemViewHolder
                // fields are ready before bind is called.
                ButterKnife.bind(this, itemView);
            }

            protected abstract void bind(final NotificationItem notification, int position);
        }

        class ItemViewHolder extends BaseViewHolder {

            @BindView(R.id.avatar)
            ImageView avatar;
            @BindView(R.id.message)
            TextView message;
            @BindView(R.id.time)
            TextView time;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.item)
            View item;
            @BindView(R.id.footer)
            View footer;
            @BindView(R.id.more)
            TextView more;
            @BindView(R.id.more_loading)
            View more_loading;
            @BindView(R.id.last_divider)
            View last_divider;

            public ItemViewHolder(View itemView) {
                super(itemView);
            }

            @Override
            protected void bind(final NotificationItem notification, final int position) {
                // A positive publishId marks a local publish entry. It uses the launcher icon as
                // its placeholder, while other items use the default avatar.
                if (notification.publishId > 0) {
                    ImageUtils.getImageLoader().loadImage(avatar, notification.avatars, R.mipmap.ic_launcher);
                } else {
                    ImageUtils.getImageLoader().loadImage(avatar, notification.avatars, R.drawable.default_avatar);
                }
                time.setText(TimeFormatter.format(notification.timestamp));
                // An item counts as new when its timestamp is later than the last visit time.
                bindContent(notification, lookUpTime < notification.timestamp);
                // A new click subscription is made on each bind. throttleFirst drops repeated taps
                // within 800 ms.
                RxView.clicks(item).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        handleClick(aVoid);
                    }

                    public void handleClick(Void aVoid) {
                        TrackEvent event = new TrackEvent(getPageName());
                        // For a local publish, type 2 only shows a toast; any other type opens
                        // PublishActivity with the stored Publish so it can be sent again.
                        if (notification.publishId > 0) {
                            Publish t = PublishDao.getInstance().getPublish(notification.publishId, SnowXApp.getUid());
                            if (t.type == 2) {
                                ToastUtils.show("正在重试");
                                event.setEvent("正在重试");
                            } else {
                                event.setEvent("重试");
                                Intent intent = new Intent(SnowXApp.getContext(), PublishActivity.class);
                                intent.putExtra("data", t);
                                startActivity(intent);
                            }
                        } else if (1 == notification.getTypeCode()) {
                            event.setEvent("点击评论");
                            event.putParam("id", String.valueOf(notification.id));
                            bindContent(notification, false);
                            openMessageDetail(notification);
                        } else if (!TextUtils.isEmpty(notification.action) && notification.action.startsWith("http")) {
                            event.setEvent("点击网页");
                            event.putParam("id", String.valueOf(notification.id));
                            bindContent(notification, false);
                            Intent intent = new Intent("com.elmetra.snowx.ACTION_BROWSER");
                            intent.putExtra("snow_x_data", new BrowserData(notification.title, notification.action));
                            startActivity(intent);
                        }
                        // The event is tracked only when one of the branches above set an event
                        // name.
                        if (!TextUtils.isEmpty(event.getEvent())) {
                            Analytics.getInstance().track(event);
                        }
                    }
                });

                // A row whose batch may continue shows the "more" footer. The divider is hidden
                // only when that row is the last one in the list.
                if (notification.hasMore) {
                    footer.setVisibility(View.VISIBLE);
                    more_loading.setVisibility(View.GONE);
                    more.setText("更多");
                    last_divider.setVisibility(position == messages.size() - 1 ? View.GONE : View.VISIBLE);
                    RxView.clicks(more).throttleFirst(800, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            handleClick(aVoid);
                        }

                        public void handleClick(Void aVoid) {
                            TrackEvent event = new TrackEvent(getPageName());
                            event.setEvent("更多");
                            event.putParam("id", String.valueOf(notification.id));
                            Analytics.getInstance().track(event);
                            loadOlderMessages(notification);
                        }
                    });
                } else {
                    footer.setVisibility(View.GONE);
                }

                // The last row without more content shows the end-of-list text, overriding the
                // hidden footer from the else branch above.
                if (position == messages.size() - 1 && !notification.hasMore) {
                    footer.setVisibility(View.VISIBLE);
                    more_loading.setVisibility(View.GONE);
                    more.setText("没有更多内容啦");
                    last_divider.setVisibility(View.GONE);
                }

            }

            // Messages newer than the last inbox visit get the dark text colour
            private void bindContent(NotificationItem notification, boolean newMessage) {
                // The same dark and grey values are used for the name spans below.
                message.setTextColor(newMessage ? 0xFF080607 : 0xFF8C8C8C);
                message.setText(notification.content);
                String title;
                // Type code 4 shows the item's own title and up to 20 lines of content; other
                // types show the type description and 2 lines.
                if (notification.getTypeCode() == 4) {
                    message.setMaxLines(20);
                    title = " " + notification.title;
                } else {
                    message.setMaxLines(2);
                    title = " " + NotificationItem.getTypeDescription(notification.type);
                }
                SpannableString spannableString = new SpannableString(notification.nickname + title);
                int length = spannableString.length();
                // The span boundary is the end of the nickname. For example, with nickname "Ann"
                // and title " Liked" the length is 9 and color1 is 3, so "Ann" is dark and "
                // Liked" is grey.
                int color1 = length - title.length();
                int color2 = length;
                spannableString.setSpan(new ForegroundColorSpan(0xFF080607), 0, color1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(0xFF8C8C8C), color1, color2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                name.setText(spannableString);
            }
        }

    }

}
