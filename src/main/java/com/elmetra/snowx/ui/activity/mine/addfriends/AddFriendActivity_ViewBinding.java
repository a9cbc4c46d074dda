/*
 * Binds the four view fields of AddFriendActivity from a source view by resource id, checking each
 * view's type, and unbind clears them again. The constructor fills each field with
 * findRequiredViewAsType. unbind nulls the fields and then the target, so a second unbind call
 * throws IllegalStateException.
 */
package com.elmetra.snowx.ui.activity.mine.addfriends;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class AddFriendActivity_ViewBinding<T extends AddFriendActivity> implements Unbinder {

  protected T target;

  public AddFriendActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.search_view_add_friend, "field 'mSearchView'", SearchView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the unbound marker, because unbind sets it to null as its last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mSearchView = null;
    target.mToolBar = null;

    this.target = null;
  }
}
