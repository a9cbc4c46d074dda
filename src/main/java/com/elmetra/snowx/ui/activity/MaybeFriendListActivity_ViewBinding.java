/*
 * ButterKnife binding for MaybeFriendListActivity: the constructor assigns the add-friend row and
 * the toolbar from the source view, and unbind sets both to null.
 */
package com.elmetra.snowx.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MaybeFriendListActivity_ViewBinding<T extends MaybeFriendListActivity> implements Unbinder {
  protected T target;

  public MaybeFriendListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has a different type.
    target.mRelativeAddFriend = Utils.findRequiredViewAsType(source, R.id.add_friend, "field 'mRelativeAddFriend'", RelativeLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRelativeAddFriend = null;
    target.mToolBar = null;

    this.target = null;
  }
}
