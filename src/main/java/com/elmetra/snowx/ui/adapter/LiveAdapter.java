/*
 * Feeds a RecyclerView a repeating pattern of rows: headers, notices, two-card live items and
 * load-more footers. The row type comes only from position modulo ten and is itself a layout id,
 * which createHolder switches on to pick a holder class; each holder inflates that layout and
 * binds its views through ButterKnife. The record list is shared with the caller and the base
 * adapter, and a footer click inserts blank records into it directly before notifying the adapter.
 * The item count is always ten more than the number of records.
 */
package com.elmetra.snowx.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elmetra.snow.widget.SquareImageView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.fragment.LiveFragment;

import java.util.LinkedList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import unnamed.BaseMultiTypeAdapter;
import rx.functions.Action1;
import android.support.v4.app.FragmentActivity;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.LiveRecord;
import unnamed.Logger;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.TransitionHelper;

public class LiveAdapter extends BaseMultiTypeAdapter<LiveRecord, LiveAdapter.LiveBaseHolder> {

    /**
     * Replaced in the constructor by the caller's list, so this initial empty list is discarded.
     */
    LinkedList<LiveRecord> items = new LinkedList<>();
    /**
     * Used only to reach the hosting activity when a live card opens the live screen.
     */
    LiveFragment fragment;

    /**
     * Delegates to createHolder, the same path onCreateItemHolder takes, so both entry points
     * build identical holders.
     */
    @Override
    public LiveBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    public LiveAdapter(LiveFragment fragment, LinkedList<LiveRecord> recordList) {
        this.items = recordList;
        this.fragment =fragment;
        // The base adapter's items points at the caller's list too, so records added through
        // this.items are seen by both.
        super.items = items;
    }

    public LiveBaseHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Maps a view type, a layout id from getItemViewType, to its holder class. Any unmatched
     * value, item_normal_footer included, gets a LiveFooterHolder, whose binding requires a
     * footer_title view in that layout; a new row type therefore needs its own case here.
     */
    public LiveBaseHolder createHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LiveBaseHolder holder = null;
        switch (viewType) {
            case R.layout.item_live_item:
                holder = new LiveItemHolder(context, viewType, parent);
                break;
            case R.layout.item_normal_header:
                holder = new LiveHeaderHolder(context, viewType, parent);
                break;
            case R.layout.item_live_notice:
                holder = new LiveNoticeHolder(context, viewType, parent);
                break;
            default:
                holder = new LiveFooterHolder(context, viewType, parent);
                break;
        }
        return holder;
    }



    // Each block of ten rows: two headers, two notices, five live items and a footer.
    @Override
    public int getItemViewType(int position) {
        // The record count plays no part: position 23 gives 3, a header; 27 gives 7, a live item;
        // 19 gives 9, a footer.
        switch (position % 10) {
            case 1:
            case 2:
                return R.layout.item_live_notice;
            case 0:
            case 3:
                return R.layout.item_normal_header;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                return R.layout.item_live_item;
            default:
                return R.layout.item_normal_footer;
        }
    }

    /** The ten rows past the records have no record of their own. */
    @Override
    public LiveRecord getItem(int position) {
        // bind methods cannot rely on item being non-null, because past the end this returns null
        // rather than throwing.
        return position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        // With 5 records the adapter reports 15 positions, and positions 5 to 14 get a null item.
        return items.size() + 10;
    }

    /**
     * Base for every row holder. The first constructor inflates layoutId into parent without
     * attaching it, as RecyclerView requires, and then the second binds the annotated fields
     * through ButterKnife. Because binding runs in the constructor, each subclass's fields are set
     * before any bind call.
     */
    abstract class LiveBaseHolder extends BaseViewHolder<LiveRecord> {
        public LiveBaseHolder(Context context, int layoutId, ViewGroup parent) {
            this(LayoutInflater.from(context).inflate(layoutId, parent, false));
        }

        public LiveBaseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row with two cards side by side; each card has icon, status badge, audience count, title,
     * topic and location views.
     */
    class LiveItemHolder extends LiveBaseHolder {


        @BindView(R.id.left)
        View left;
        @BindView(R.id.l_icon)
        SquareImageView left_icon;
        @BindView(R.id.l_status)
        ImageView left_status;
        @BindView(R.id.l_audience)
        TextView left_audience;
        @BindView(R.id.l_title)
        TextView left_title;
        @BindView(R.id.l_topic)
        TextView left_topic;
        @BindView(R.id.l_location)
        TextView left_location;
        @BindView(R.id.right)
        View right;
        @BindView(R.id.right_icon)
        SquareImageView right_icon;
        @BindView(R.id.r_status)
        ImageView right_status;
        @BindView(R.id.r_audience)
        TextView right_audience;
        @BindView(R.id.r_title)
        TextView right_title;
        @BindView(R.id.r_topic)
        TextView right_topic;
        @BindView(R.id.r_location)
        TextView right_location;

        public LiveItemHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
        }

        /**
         * Starts the live screen through an implicit Intent action carrying the record as an
         * extra, with the clicked card as the shared element named snow_transition_holder.
         * fragment must be attached so that getActivity returns its activity.
         */
        private void openLive(View view,LiveRecord record){
            FragmentActivity activity = LiveAdapter.this.fragment.getActivity();
            Intent intent = new Intent("com.elmetra.snowx.ACTION_LIVE_LIVE");
            intent.putExtra("live_record",record);
            TransitionHelper.with(activity).addSharedElement(view,"snow_transition_holder").start(intent);
        }

        // Fills both cards with sample data.
        @Override
        public void bind(LiveRecord item, int position) {

            // The item argument is not read. One fresh record backs the left card.
            LiveRecord record = new LiveRecord();
            record.location = "广东";
            record.title = "我最美,我不管";
            // A random count from 0 to 99999 kept as a string; a new value is drawn on every bind,
            // so it changes whenever the row is rebound.
            record.audience = "" + new Random().nextInt(100000);
            record.iconUrl = ImageUrls.imageUrl();
            record.liveUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
            record.playUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";

            ImageLoader.getInstance().loadRoundedImage(left_icon, record.iconUrl,12);
            left_audience.setText(record.audience+" 人");
            left_title.setText(record.title);
            left_topic.setText("#设计与开发#");
            left_location.setText(record.location);
            // The right card gets its own record with a second icon url, so each click below
            // passes the record holding its own card's url.
            LiveRecord rightRecord = new LiveRecord();
            rightRecord.location = record.location;
            rightRecord.title = record.title;
            rightRecord.audience = record.audience;
            rightRecord.liveUrl = record.liveUrl;
            rightRecord.playUrl = record.playUrl;
            rightRecord.iconUrl = ImageUrls.imageUrl();
            ImageLoader.getInstance().loadRoundedImage(right_icon, rightRecord.iconUrl,12);
            right_audience.setText(record.audience+" 人");
            right_title.setText(record.title);
            right_topic.setText("#设计与开发#");
            right_location.setText(record.location);
            // Each card's badge is an independent coin flip between replay and live, redrawn on
            // every bind.
            left_status.setImageResource(new Random().nextBoolean()?R.drawable.icon_replay:
                    R.drawable.icon_provide_live);
            right_status.setImageResource(new Random().nextBoolean()?R.drawable.icon_provide_live:
                    R.drawable.icon_replay);


            // throttleFirst lets through only the first click in any one-second window, so a
            // double tap opens the live screen once.
            RxView.clicks(left).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    openLive(left,record);
                }
            });

            RxView.clicks(right).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    openLive(right,rightRecord);
                }
            });
        }
    }

    class LiveHeaderHolder extends LiveBaseHolder {
        @BindView(R.id.header_divider)
        View header_space;
        @BindView(R.id.header_title)
        TextView header_title;

        public LiveHeaderHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);

        }

        /**
         * The divider is hidden only for the header at position 0, so the first row has no gap;
         * headers at 3, 10, 13 and later show it.
         */
        @Override
        public void bind(LiveRecord item, int position) {
            header_space.setBackgroundColor(0xFFF3F5FB);
            header_space.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            header_title.setText("直播预告");
        }
    }

    class LiveFooterHolder extends LiveBaseHolder {
        @BindView(R.id.footer_title)
        TextView footer_title;

        public LiveFooterHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
        }

        @Override
        public void bind(LiveRecord item, int position) {
            // The label ends with the adapter position, e.g. 9 or 19.
            footer_title.setText("加载更多" + position);
            RxView.clicks(footer_title).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    Logger.e(String.format("点击 %d item,total size: %d", position, items.size()));
                    // Five blank records are inserted at index position, or at the end when the
                    // list is shorter. For the footer at 9 with at least nine records these land
                    // at list indices 9 to 13, and b receives 9 and 5.
                    LinkedList<LiveRecord> data= new LinkedList<>();
                    for (int i = 0; i < 5; i++) {
                        data.add(new LiveRecord());
                    }
                    // The index is capped at items.size(), since addAll throws
                    // IndexOutOfBoundsException past the end, e.g. the footer at 9 with fewer
                    // than nine records.
                    int index = Math.min(position, items.size());
                    items.addAll(index,data);
                    // getItemCount adds ten to items.size(), so each click grows the reported
                    // count by five.
                    LiveAdapter.this.notifyItemRangeInserted(index, data.size());
                }
            });
        }
    }


    /**
     * Notice row, filled from fixed text and ImageUrls.avatarUrl rather than from the bound item;
     * title and content end with the position.
     */
    class LiveNoticeHolder extends LiveBaseHolder {

        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.follow)
        ImageView follow;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.time)
        TextView time;

        public LiveNoticeHolder(Context context, int layoutId, ViewGroup parent) {
            super(context, layoutId, parent);
        }

        @Override
        public void bind(LiveRecord item, int position) {
            ImageLoader.getInstance().loadAvatar(icon, ImageUrls.avatarUrl());
            title.setText("Tom" + position);
            content.setText("以春兰秋桂对举，点出无限生机和清雅高洁之特征" + position);
            time.setText("时间  8月20日 15:09");
            // A follow click only writes a log entry, at most once per second.
            RxView.clicks(follow).throttleFirst(1000, TimeUnit.MILLISECONDS).subscribe(
                    new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            Logger.e("点击关注");
                        }
                    });
        }
    }

}
