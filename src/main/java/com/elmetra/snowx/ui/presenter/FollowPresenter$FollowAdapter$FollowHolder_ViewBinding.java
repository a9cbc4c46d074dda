/*
 * Looks up a follow-list row's views by id in the given row view and stores them in a
 * FollowHolder's four view fields. unbind clears those fields again, and it works only once per
 * binding.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class FollowPresenter$FollowAdapter$FollowHolder_ViewBinding<T extends FollowPresenter.FollowAdapter.FollowHolder> implements Unbinder {
  protected T target;

  public FollowPresenter$FollowAdapter$FollowHolder_ViewBinding(T target, View source) {
    this.target = target;

    // An optional lookup leaves the field null when the row layout has no view with that id,
    // instead of failing.
    target.ivImage = Utils.findOptionalViewAsType(source, R.id.follow, "field 'ivImage'", ImageView.class);
    target.ivPhoto = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.address, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind nulls target, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvTime = null;
  }
}
