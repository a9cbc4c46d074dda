/*
 * Shows a header and a horizontal, snapping list of recommended users inside one feed row. bind
 * gives the inner RecyclerView a fresh horizontal LinearLayoutManager and a UserRecommendAdapter
 * over the article's friends. The snap helper is attached when the row is attached and detached
 * when it leaves.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.elmetra.snowx.R;
import com.elmetra.snowx.ui.adapter.UserRecommendAdapter;

import unnamed.Article2;
import unnamed.FeedHolder;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.SnapHelper;
import unnamed.ViewHelper;

/**
 * 用户推荐 holder
 */
public class UserRecommendHolder extends FeedHolder {

    @BindView(R.id.header)
    TextView header;

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    /**
     * There is one LinearSnapHelper per holder, and it is reused across every attach and detach of
     * this row.
     */
    SnapHelper scrollHelper = new LinearSnapHelper();

    public UserRecommendHolder(ViewGroup viewGroup, int layout) {
        super(viewGroup, layout);
    }

    @Override
    public void onViewDetached() {
        super.onViewDetached();
        // Passing null detaches the helper from the inner list. onViewAttached attaches it again
        // the next time the row appears.
        scrollHelper.attachToRecyclerView(null);
    }

    @Override
    public void onViewAttached() {
        super.onViewAttached();
        scrollHelper.attachToRecyclerView(recyclerView);


    }

    @Override
    public void bind(Article2 article2, int position) {
        Context context = itemView.getContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new adapter is created on every bind from this article's friends and the hosting
        // fragment, so a reused row never shows another article's users.
        UserRecommendAdapter adapter = new UserRecommendAdapter(article2.friends, fragment);
        recyclerView.setAdapter(adapter);

        ViewHelper.disableEdgeEffects(this.recyclerView);

    }
}
