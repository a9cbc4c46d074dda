/*
 * Binds a FollowHolder to its row: the constructor finds each view by id, casts it and stores it
 * in the holder, and unbind clears the fields and then the target. Only avatar is a required
 * lookup; follow, tvName and tvTime are optional and stay null when their id is absent. A second
 * unbind throws.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class FollowerAdapter$FollowHolder_ViewBinding<T extends FollowerAdapter.FollowHolder> implements Unbinder {
  protected T target;

  public FollowerAdapter$FollowHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.follow = Utils.findOptionalViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.address, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.follow = null;
    target.avatar = null;
    target.tvName = null;
    target.tvTime = null;

    this.target = null;
  }
}
