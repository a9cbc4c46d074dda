/*
 * Shows a message screen with a toolbar title, a back button and a pull-to-refresh RecyclerView.
 * onCreate prepares the window, inflates the layout, then builds the toolbar and the list. The
 * adapter starts with null data and nothing in this class loads into it, so pull-to-refresh only
 * stops the spinner.
 */
package com.elmetra.snowx.ui.activity.mine.message;

import unnamed.ViewHelper;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.adapter.MessageListAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.DividerDecoration;
import android.support.v4.content.ContextCompat;
import unnamed.BaseActivity;

public class MessageListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    @BindView(R.id.toolbar)
    Toolbar mToolBar;
    MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initWindow is called before super.onCreate, so what it sets up is in place before the
        // base class's onCreate runs.
        initWindow();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        setupToolbar();
        setupRecycler();
    }

    private void setupRecycler() {
        final LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(linearLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeColors(0xff33b5e5, 0xffffbb33, 0xff99cc00, 0xffff4444);
        mRecyclerView.addItemDecoration(new DividerDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.item_divider_color))
                .sizeResId(R.dimen.item_decoration)
                .build());

        // Created with null data; any messages must reach the adapter from elsewhere, because this
        // class never loads them.
        adapter = new MessageListAdapter(null, this);
        mRecyclerView.setAdapter(adapter);
        ViewHelper.disableEdgeEffects(mRecyclerView);
    }

    private void setupToolbar() {
        // The title is built in code rather than in the layout: white text, 18dp, a single line,
        // centered.
        TextView load = new TextView(this);
        load.setGravity(Gravity.CENTER);
        load.setTextColor(0xFFFFFFFF);
        load.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0F);
        load.setSingleLine(true);
        load.setText("消息");
        // Full toolbar height plus Gravity.CENTER centers the title both across and down the
        // toolbar.
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mToolBar.addView(load, lp);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A tap on the navigation icon reports the click to VdsAgent and then closes the
                // screen.
                finish();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded; the spinner started by the swipe is simply cleared.
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
