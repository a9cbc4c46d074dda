/*
 * Binds FollowActivity's toolbar and routes taps on the add-friend view to addFriendsAction.
 * unbind clears both once and throws if it is called again.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class FollowActivity_ViewBinding<T extends FollowActivity> implements Unbinder {

  protected T target;

  private View addFriendClickView;

  public FollowActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // The add-friend view is required only for its click listener and is not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.add_friend, "method 'addFriendsAction'");
    addFriendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addFriendsAction();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;

    // Removes the listener so the view no longer holds a reference to the activity.
    addFriendClickView.setOnClickListener(null);
    addFriendClickView = null;
  }
}
