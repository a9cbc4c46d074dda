/*
 * Lets the user pick topics from a list fetched from the server and returns the choice to the
 * caller. onCreate sets up the toolbar, pull-to-refresh and a multi-choice RecyclerView, copies
 * any topics already chosen from the intent into selectedTopics, and starts loadTags. loadTags
 * replaces topics with the fetched list, and the adapter binds rows from topics, marking those
 * found in selectedTopics. Checkbox changes add or remove topics in selectedTopics; on back, the
 * selected positions and the earlier choices are merged into the result intent.
 */
package com.elmetra.vesta;

import unnamed.ViewHelper;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elmetra.android.recyclerview.MultiChoiceRecyclerView;
import com.elmetra.persistent.api.service.PublishService;
import com.elmetra.snow.widget.MaterialCheckBox;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import rx.schedulers.Schedulers;

import unnamed.ApiResponse;
import unnamed.BaseActivity;
import unnamed.DividerDecoration;
import unnamed.MultiChoiceAdapter;
import com.elmetra.snowx.R;
import unnamed.ResponseMapper;
import unnamed.ServiceFactory;
import unnamed.TopicTagList;
import unnamed.TopicItem;
import unnamed.ToastUtil;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class TopicSearchActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    SwipeRefreshLayout refreshLayout;
    MultiChoiceRecyclerView recyclerView;
    TopicSearchActivity.TopicAdapter adapter = new TopicSearchActivity.TopicAdapter();
    /**
     * Rows shown by the adapter, indexed by position; replaced wholesale on each successful load.
     */
    LinkedList<TopicItem> topics = new LinkedList();
    /**
     * Starts with the topics chosen before this screen opened and is updated as checkboxes change;
     * contains and remove rely on TopicItem's equals.
     */
    ArrayList<TopicItem> selectedTopics = new ArrayList();
    /**
     * Current request, kept so that a new load or onDestroy can cancel it.
     */
    Subscription tagSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.prepareWindow();
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.vesta_topic_list);
        Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
        this.initToolbar(toolbar, "选择话题");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Navigation goes through onBackPressed so the result is set the same way as with
                // the back key.
                TopicSearchActivity.this.onBackPressed();
            }
        });
        this.refreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.refresh);
        this.recyclerView = (MultiChoiceRecyclerView)this.findViewById(R.id.recycler);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.setColorSchemeColors(new int[]{-13388315, -17613, -6697984, -48060});
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.addItemDecoration((new DividerDecoration.Builder(this)).size(1).color(-3815995).build());
        this.recyclerView.setAdapter(this.adapter);
        // The same extra key receives the earlier choices here and carries the result back in
        // onBackPressed.
        ArrayList chooser = this.getIntent().getParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER");
        this.selectedTopics.clear();
        if(chooser != null) {
            this.selectedTopics.addAll(chooser);
        }

        ViewHelper.disableEdgeEffects(this.recyclerView);
        this.loadTags(0);
    }

    private void loadTags(final int page) {
        this.refreshLayout.setRefreshing(true);
        // Cancels any request still running so an older response cannot overwrite the newer list.
        if(this.tagSubscription != null) {
            this.tagSubscription.unsubscribe();
        }
        // The tags call runs on the io scheduler, is filtered through ResponseMapper, and reaches
        // the observer on the main thread, where views may be touched; map keeps only data.tags.
        this.tagSubscription = ServiceFactory.getInstance().create(PublishService.class).getTags("account").filter(new ResponseMapper()).map(new Func1<ApiResponse<TopicTagList>, List<TopicItem>>() {
            @Override
            public List<TopicItem> call(ApiResponse<TopicTagList> tagListResponseApiResponse) {
                return tagListResponseApiResponse.data.tags;
            }
        }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<TopicItem>>() {
            @Override
            public void onCompleted() {
                TopicSearchActivity.this.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtil.show(e.getMessage());
                // Errors show the message as a toast and stop the spinner, leaving the current
                // list unchanged.
                TopicSearchActivity.this.refreshLayout.setRefreshing(false);
            }

            @Override
            public void onNext(List<TopicItem> topics) {
                // Only page 0 replaces the list; both callers pass 0, so each response that passes
                // the filter replaces topics.
                if(page == 0) {
                    TopicSearchActivity.this.topics.clear();
                    TopicSearchActivity.this.topics.addAll(topics);
                    TopicSearchActivity.this.adapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onRefresh() {
        this.loadTags(0);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps the observer from touching views after the activity is destroyed.
        if(this.tagSubscription != null) {
            this.tagSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    // Returns the checked topics plus the ones chosen before to the caller.
    @Override
    public void onBackPressed() {
        // Positions from the RecyclerView index into topics. Example: topics [A, B, C], checked
        // positions 0 and 2 and selectedTopics [C, D] give the result [A, C, D], since C is not
        // added twice.
        Collection<Integer> selectedPos = this.recyclerView.getSelectedItemList();
        ArrayList topics = new ArrayList();
        if(selectedPos.size() > 0) {
            for (Integer position : selectedPos) {
                int i = position;
                topics.add(this.topics.get(i));
            }
        }

        if(this.selectedTopics.size() > 0) {
            for (TopicItem topic : this.selectedTopics) {
                if(!topics.contains(topic)) {
                    topics.add(topic);
                }
            }
        }

        Intent intent = this.getIntent();
        intent.putParcelableArrayListExtra("com.elmetra.snowx.ACTION_TOPIC_CHOOSER", topics);
        // Result code -1 is RESULT_OK; the launching intent is reused to carry the list back.
        this.setResult(-1, intent);
        this.finish();
    }

    public class TopicAdapter extends MultiChoiceAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return this.createTopicViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindTopicViewHolder((TopicSearchActivity.TopicAdapter.TopicViewHolder)holder, position);
        }

        public TopicSearchActivity.TopicAdapter.TopicViewHolder createTopicViewHolder(ViewGroup parent, int viewType) {
            return new TopicSearchActivity.TopicAdapter.TopicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.vesta_item_topic, parent, false));
        }

        public void bindTopicViewHolder(TopicSearchActivity.TopicAdapter.TopicViewHolder holder, int position) {
            // With the old listener removed first, checked changes made while binding reach no
            // listener, including the one a recycled holder still carries for its previous topic.
            holder.checkBox.setOnCheckedChangeListener(null);
            super.onBindViewHolder(holder, position);
            final TopicItem topic = TopicSearchActivity.this.topics.get(position);
            holder.titleView.setText(topic.name);
            // A row starts selected when its topic is in selectedTopics, which keeps earlier
            // choices checked after a refresh or scroll.
            this.setItemSelected(holder.itemView, TopicSearchActivity.this.selectedTopics.contains(topic));
            // The new listener captures this row's topic, so toggling edits selectedTopics for the
            // topic now shown.
            holder.checkBox.setOnCheckedChangeListener(new MaterialCheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(MaterialCheckBox view, boolean isChecked) {
                    if(isChecked) {
                        TopicSearchActivity.this.selectedTopics.add(topic);
                    } else {
                        TopicSearchActivity.this.selectedTopics.remove(topic);
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return TopicSearchActivity.this.topics.size();
        }

        @Override
        protected void setItemChecked(View itemView, boolean isChecked) {
            // Looks up the row's checkbox by id; a view that is missing or is not a
            // MaterialCheckBox is left alone.
            View v = itemView.findViewById(R.id.check);
            if(v instanceof MaterialCheckBox) {
                ((MaterialCheckBox)v).setChecked(isChecked);
            }

        }

        /**
         * Caches the title and checkbox views of one vesta_item_topic row.
         */
        class TopicViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            MaterialCheckBox checkBox;

            public TopicViewHolder(View itemView) {
                super(itemView);
                this.titleView = (TextView)itemView.findViewById(R.id.text);
                this.checkBox = (MaterialCheckBox)itemView.findViewById(R.id.check);
            }
        }
    }
}
