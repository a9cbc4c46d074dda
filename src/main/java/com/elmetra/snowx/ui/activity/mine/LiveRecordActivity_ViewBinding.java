/*
 * Binds LiveRecordActivity's recycler, add-friend layout and toolbar fields from the given view by
 * their R.id values, and unbind nulls all three and the target. A second unbind throws
 * IllegalStateException because target is already null. The constructor fails in
 * findRequiredViewAsType when a required view is missing or has another type, so the layout must
 * contain all three ids.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.android.recyclerview.x.XRecyclerView;
import com.elmetra.snowx.R;

public class LiveRecordActivity_ViewBinding<T extends LiveRecordActivity> implements Unbinder {
  protected T target;

  public LiveRecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", XRecyclerView.class);
    target.mRelativeAddFriend = Utils.findRequiredViewAsType(source, R.id.rl_actitivty_follow_add_friend, "field 'mRelativeAddFriend'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRelativeAddFriend = null;
    target.mToolBar = null;

    this.target = null;
  }
}
