/*
 * Shows a vertical list of live recordings in a given RecyclerView and keeps the records list in
 * step with its adapter. The constructor wires a linear layout manager and the adapter, and
 * updateRecords replaces or appends a page. Each row's delete button calls the server through
 * FindService; on success the matching record is dropped and the list redrawn. Rows set up a video
 * player from the record's play address and cover, and show its tags as labels that open a topic
 * screen. The player is attached or detached as the row enters or leaves the window.
 */
package com.elmetra.snowx.ui.presenter;

import unnamed.ViewHelper;
import unnamed.ErrorMessages2;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.curtain.widget.VideoView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.api.service.FindService;
import com.elmetra.snowx.ui.course.TopicArticleActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.ApiResponse.ApiResult;
import rx.android.schedulers.AndroidSchedulers;
import unnamed.BaseRecyclerAdapter;
import unnamed.BaseViewHolder;
import rx.functions.Action1;
import rx.functions.Func1;
import unnamed.ImageLoader;
import unnamed.LiveRecord;
import unnamed.Logger;
import rx.Subscriber;
import com.jakewharton.rxbinding.view.RxView;
import unnamed.ServiceFactory;
import unnamed.ToastUtil;
import unnamed.LiveTag;

public class LiveRecordPresenter {
    RecyclerView recyclerView;
    Context context;
    /**
     * Rows read their record from this list by position; delete results change it only on the main
     * thread.
     */
    LinkedList<LiveRecord> records = new LinkedList<>();

    LiveListAdapter adapter;

    /**
     * The layout manager and adapter are set right away, so the list is ready before the first
     * updateRecords call.
     */
    public LiveRecordPresenter(Context c, RecyclerView r) {
        recyclerView = r;
        context = c;
        adapter = new LiveListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(recyclerView);
    }

    /**
     * An offset of 0 marks a first page: old records are dropped and the whole list is redrawn.
     * Any other offset appends, and the offset only picks the branch. Example: with 20 held, 10
     * new items at offset 20 give an insert notice for positions 20 to 29.
     */
    public void updateRecords(LinkedList<LiveRecord> items, int offset) {
        if (offset == 0) records.clear();
        records.addAll(records.size(), items);
        if (offset == 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyItemRangeInserted(records.size() - items.size(), items.size());
        }
    }


    /**
     * Sends the delete request and reduces the reply to its status.
     */
    private void deleteRecord(final Long id, final int position) {
        ServiceFactory.getInstance().create(FindService.class)
                .delete(id)
                .map(new Func1<unnamed.ApiResult<unnamed.ApiResult.Status>, unnamed.ApiResult.Status>() {
                    @Override
                    public unnamed.ApiResult.Status call(unnamed.ApiResult<unnamed.ApiResult.Status> response) {
                        return response.status;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<unnamed.ApiResult.Status>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ErrorMessages2.getErrorMessage(e, "删除失败！");
                    }

                    @Override
                    public void onNext(unnamed.ApiResult.Status result) {
                        // Only a non-null result with code 0 counts as success. The row is found
                        // by id, so nothing is removed when the record is no longer held.
                        if (result != null && result.code == 0) {
                            ToastUtil.show("删除成功！");
                            for (int i = 0; i < records.size(); i++) {
                                if (id.equals(records.get(i).id)) {
                                    records.remove(i);
                                    // A full redraw rebinds the remaining rows, so their click
                                    // handlers capture the shifted positions.
                                    adapter.notifyDataSetChanged();
                                    // Stops at the first match, so only one row is removed even if
                                    // ids repeat.
                                    break;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * The row count follows records. findViewHolder returns null when no holder is laid out for
     * that position.
     */
    public class LiveListAdapter extends BaseRecyclerAdapter {

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        protected RecyclerView.ViewHolder findViewHolder(int position) {
            return recyclerView.findViewHolderForAdapterPosition(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            // Every row uses item_live_record, whatever the view type.
            return new LiveHolder(context, R.layout.item_live_record, parent);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            holder.bind(position);
        }

        class LiveHolder extends BaseViewHolder {
            @BindView(R.id.live_video)
            VideoView live_video;
            @BindView(R.id.title)
            TextView title;
            @BindView(R.id.tags)
            TagGroup tagGroup;
            @BindView(R.id.delete)
            View delete;
            @BindView(R.id.share)
            View share;

            public LiveHolder(Context context, int layout, ViewGroup parent) {
                super(context, layout, parent);
            }

            @Override
            public void bind(final int position) {
                // records must still hold this position when the row is bound; the click handlers
                // below capture this record.
                final LiveRecord record = records.get(position);
                title.setText(record.title);
                ImageLoader.getInstance().load(live_video.thumbImageView, record.cover);
                // A null or empty title reaches the player as an empty string.
                live_video.setUp(record.playUrl, 1, TextUtils.isEmpty(record.title) ? "" : record.title);
                RxView.clicks(share).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {

                            }
                        });

                final List<LiveTag> tags = record.tags;
                // A null tag list hides the group; an empty list keeps it visible with no labels.
                if (tags != null) {
                    tagGroup.setVisibility(View.VISIBLE);
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < tags.size(); i++)
                        strings.add(tags.get(i).toString());
                    tagGroup.setTags(strings.toArray(new String[strings.size()]));
                    tagGroup.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                        @Override
                        public void onTagClick(String tag) {
                            // the last tag whose name matches the clicked text wins
                            LiveTag find = null;
                            for (LiveTag s : tags) {
                                if (s.name.equals(tag)) find = s;
                            }
                            context.startActivity(new Intent(context, TopicArticleActivity.class)
                                    .putExtra(TopicArticleActivity.EXTRA_TOPIC, find));
                        }
                    });
                } else {
                    tagGroup.setVisibility(View.GONE);
                }
                // Each row sends at most one delete request per second.
                RxView.clicks(delete).throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                // Deletes by the record's id and removes the local row by id.
                                deleteRecord(record.id, position);
                            }
                        });
            }

            @Override
            public void onViewAttachedToWindow(View v, int position) {
                Logger.e(position);
                live_video.attach();
            }

            @Override
            public void onViewDetachedFromWindow(View v, int position) {
                Logger.e(position);
                live_video.detach();
            }
        }
    }
}
