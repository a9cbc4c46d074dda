/*
 * Binds the refresh layout, recycler and toolbar fields of MessageListActivity from a source view
 * by resource id, and fails if any view is missing or has the wrong type. unbind nulls those three
 * fields and drops the target, so a repeated unbind throws IllegalStateException.
 */
package com.elmetra.snowx.ui.activity.mine.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MessageListActivity_ViewBinding<T extends MessageListActivity> implements Unbinder {

  protected T target;

  public MessageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mToolBar = null;

    // Clearing target last is what makes the null check above reject a second call.
    this.target = null;
  }
}
