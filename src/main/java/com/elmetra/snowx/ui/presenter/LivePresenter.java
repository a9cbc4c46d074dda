/*
 * Drives a RecyclerView feed of live-stream rows whose kinds repeat every ten positions: headers,
 * notices, two-tile live items and a load-more footer. getItemViewType returns a layout resource
 * per position, createHolder turns that layout into the matching holder, and bind fills the row
 * with fixed text and random values rather than with entries from items. The list items only sets
 * the row count and grows when a footer is clicked. Tapping a live tile starts a detail screen
 * through an intent action with a shared-element transition.
 */
package com.elmetra.snowx.ui.presenter;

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

import rx.functions.Action1;
import android.support.v4.app.FragmentActivity;
import unnamed.ImageLoader;
import unnamed.ImageUrls;
import unnamed.LiveRecord;
import unnamed.Logger;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.TransitionHelper;

public class LivePresenter {
    /**
     * Only the size of this list is read here; each entry adds one row on top of the ten fixed
     * rows counted by getItemCount.
     */
    LinkedList<LiveRecord> items;

    /**
     * Holders read these: adapter to report inserts after a footer click, and fragment to get the
     * activity that starts the detail screen.
     */
    LiveAdapter adapter;
    LiveFragment fragment;

    /**
     * The view type is the layout resource id itself, so createHolder can pass viewType straight
     * on as the layout to inflate.
     */
    public class LiveAdapter extends RecyclerView.Adapter {
        /**
         * Holders reach items, adapter and fragment through this presenter.
         */
        LivePresenter presenter;

        /**
         * Inflates the row and binds its annotated fields in the constructor, so every field is
         * set before bind runs and a missing id fails at creation.
         */
        abstract class BaseHolder extends RecyclerView.ViewHolder {

            public BaseHolder(Context context, int layout, ViewGroup parent) {
                // attachToRoot is false because RecyclerView attaches the row itself; passing
                // parent still applies its layout params.
                this(LayoutInflater.from(context).inflate(layout, parent, false));
            }

            public BaseHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            /**
             * Called on each bind with the adapter position.
             */
            abstract void bind(int position);
        }

        class LiveHeaderHolder extends BaseHolder {
            @BindView(R.id.header_divider)
            View header_space;
            @BindView(R.id.header_title)
            TextView header_title;

            public LiveHeaderHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            void bind(int position) {
                header_space.setBackgroundColor(0xfff3f5fb);
                // Only the header at position 0 hides its divider; headers at positions 3, 10, 13
                // and so on show it.
                header_space.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                header_title.setText("直播预告");
            }
        }

        class LiveFooterHolder extends BaseHolder {
            @BindView(R.id.footer_title)
            TextView footer_title;

            public LiveFooterHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            void bind(final int position) {
                // Footers sit only at positions ending in 9, so the first footer reads its label
                // followed by 9.
                footer_title.setText("加载更多" + position);
                // throttleFirst lets the first click through and drops others for one second, so a
                // quick double tap inserts only once.
                RxView.clicks(footer_title).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void none) {
                                Logger.e(String.format("点击 %d item,total size: %d", position, presenter.items.size()));
                                // Each click builds five empty records and splices them into items
                                // at this footer's adapter position, or at the end when items is
                                // shorter than that. LinkedList.addAll accepts an
                                // index only from 0 to size and otherwise throws
                                // IndexOutOfBoundsException. The row count grows by five, e.g. 10
                                // to 15 from an empty list.
                                LinkedList<LiveRecord> result = new LinkedList<>();
                                for (int i = 0; i < 5; i++) {
                                    result.add(new LiveRecord());
                                }
                                // Example: the footer at position 9 with an empty list gives index
                                // 0; the footer at 19 with 12 items gives index 12.
                                int index = Math.min(position, presenter.items.size());
                                presenter.items.addAll(index, result);
                                // Reports only the inserted range, so RecyclerView shifts the rows
                                // from index on instead of rebinding the whole list.
                                presenter.adapter.notifyItemRangeInserted(index, result.size());
                            }
                        });
            }
        }

        class LiveNoticeHolder extends BaseHolder {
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

            public LiveNoticeHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            void bind(int position) {
                ImageLoader.getInstance().loadAvatar(icon, ImageUrls.iconUrl());
                // Title and content end with the position, for example Tom1 at position 1.
                title.setText("Tom" + position);
                content.setText("以春兰秋桂对举，点出无限生机和清雅高洁之特征" + position);
                time.setText("时间  8月20日 15:09");
                // Clicking follow only logs, at most once per second.
                RxView.clicks(follow).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void none) {
                                Logger.e("点击关注");
                            }
                        });
            }
        }

        class LiveItemHolder extends BaseHolder {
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

            public LiveItemHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            void bind(int position) {

                // Each bind builds a fresh record, so a rebound row gets a new audience count from
                // 0 to 99999 and covers from new ImageUrls.coverUrl calls.
                final LiveRecord record = new LiveRecord();
                record.location = "广东";
                record.title = "我最美,我不管";
                record.audience = new Random().nextInt(100000) + "";
                record.cover = ImageUrls.coverUrl();

                record.playUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";
                // Both tiles carry the same play and stream address.
                record.streamUrl = "rtmp://live.hkstv.hk.lxdns.com/live/hks";

                // The cover loads with a rounded-corner radius argument of 12, and the audience
                // count gets a unit suffix.
                ImageLoader.getInstance().loadRoundedImage(left_icon, record.cover, 12);
                left_audience.setText(record.audience + " 人");
                left_title.setText(record.title);
                left_topic.setText("#设计与开发#");
                left_location.setText(record.location);

                // The right tile gets its own copy of the record with a second cover, so each
                // click handler opens the detail screen with the cover its tile shows.
                final LiveRecord rightRecord = new LiveRecord();
                rightRecord.location = record.location;
                rightRecord.title = record.title;
                rightRecord.audience = record.audience;
                rightRecord.playUrl = record.playUrl;
                rightRecord.streamUrl = record.streamUrl;
                rightRecord.cover = ImageUrls.coverUrl();
                ImageLoader.getInstance().loadRoundedImage(right_icon, rightRecord.cover, 12);
                right_audience.setText(record.audience + " 人");
                right_title.setText(record.title);
                right_topic.setText("#设计与开发#");
                right_location.setText(record.location);

                // Each tile's badge is picked at random between the replay and live icons,
                // independently of the other tile.
                left_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);
                right_status.setImageResource(new Random().nextBoolean() ? R.drawable.icon_replay : R.drawable.icon_provide_live);

                // Each tile opens the detail screen for its own record, at most once per second
                // per tile.
                RxView.clicks(left).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void none) {
                                openDetail(left, record);
                            }
                        });

                RxView.clicks(right).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void none) {
                                openDetail(right, rightRecord);
                            }
                        });
            }

            /**
             * Starts the live screen by intent action and passes the record under live_record;
             * putExtra accepts it only because LiveRecord is Parcelable or Serializable. The
             * tapped view is the shared element for the transition.
             */
            private void openDetail(View view, LiveRecord record) {
                FragmentActivity activity = presenter.fragment.getActivity();
                Intent live = new Intent("com.elmetra.snowx.ACTION_LIVE_LIVE");
                live.putExtra("live_record", record);
                TransitionHelper.with(activity).addSharedElement(
                        view, "snow_transition_holder")
                        .start(live);
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout id returned by getItemViewType.
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Every holder from createHolder is a BaseHolder, so this cast holds.
            bindHolder((BaseHolder) holder, position);

        }

        /**
         * Any view type other than the three listed, here item_normal_footer, gets a footer holder
         * inflated from that layout.
         */
        public BaseHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            BaseHolder holder;
            switch (viewType) {
                case R.layout.item_normal_header:
                    holder = new LiveHeaderHolder(context, viewType, parent);
                    break;
                case R.layout.item_live_notice:
                    holder = new LiveNoticeHolder(context, viewType, parent);
                    break;
                case R.layout.item_live_item:
                    holder = new LiveItemHolder(context, viewType, parent);
                    break;
                default:
                    holder = new LiveFooterHolder(context, viewType, parent);
                    break;

            }
            return holder;
        }

        // The layout used as view type repeats every ten positions.
        @Override
        public int getItemViewType(int position) {
            int type;
            // Example: position 14 gives 4, a live item; 19 gives 9, a footer; 23 gives 3, a
            // header.
            switch (position % 10) {
                case 0:
                case 3:
                    type = R.layout.item_normal_header;
                    break;
                case 1:
                case 2:
                    type = R.layout.item_live_notice;
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                    type = R.layout.item_live_item;
                    break;
                default:
                    type = R.layout.item_normal_footer;
                    break;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            // With an empty list the ten rows make one full cycle ending in a footer at 9, and
            // each footer click adds five more.
            return 10 + presenter.items.size();
        }

        public void bindHolder(BaseHolder holder, int position) {
            // The position goes straight to the holder; no entry of items is looked up.
            holder.bind(position);
        }
    }
}
