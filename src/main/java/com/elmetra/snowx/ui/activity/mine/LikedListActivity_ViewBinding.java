/*
 * Binds LikedListActivity's toolbar and add-friend layout by id, failing with a message naming the
 * field if either view is missing. unbind nulls both and throws if the bindings were already
 * cleared.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class LikedListActivity_ViewBinding<T extends LikedListActivity> implements Unbinder {

  protected T target;

  public LikedListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRelativeAddFriend = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'mRelativeAddFriend'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeAddFriend = null;
    target.mToolBar = null;
  }
}
