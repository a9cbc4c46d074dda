/*
 * Binds the four views of a MaybeFriendAdapter.UserHolder from its row view and clears them again
 * on unbind, so the holder stops referring to those views once the binding is released.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MaybeFriendAdapter$UserHolder_ViewBinding<T extends MaybeFriendAdapter.UserHolder> implements Unbinder {
  protected T target;

  public MaybeFriendAdapter$UserHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is optional, so a layout without one of these ids leaves that field null instead
    // of throwing; note that ivImage takes the follow view and tvTime the address view.
    target.ivImage = Utils.findOptionalViewAsType(source, R.id.follow, "field 'ivImage'", ImageView.class);
    target.ivPhoto = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'ivPhoto'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.name, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findOptionalViewAsType(source, R.id.address, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivImage = null;
    target.ivPhoto = null;
    target.tvName = null;
    target.tvTime = null;

    this.target = null;
  }
}
