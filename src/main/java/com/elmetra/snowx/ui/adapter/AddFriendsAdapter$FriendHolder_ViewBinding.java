/*
 * Fills the friend row holder's nine view fields by looking each id up inside the row view, and
 * stores the holder as the target. unbind later sets every field and the target to null. All
 * lookups are optional, so one binding class serves layouts that lack some of these ids. Any field
 * whose id is absent is simply left null.
 */
package com.elmetra.snowx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class AddFriendsAdapter$FriendHolder_ViewBinding<T extends AddFriendsAdapter.FriendHolder> implements Unbinder {
  protected T target;

  public AddFriendsAdapter$FriendHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookups return null for a missing id instead of throwing. Inflating item_add_friend
    // without, say, R.id.time leaves tvMessageTime null, and binding still succeeds.
    target.tvMessageText = Utils.findOptionalViewAsType(source, R.id.message, "field 'tvMessageText'", TextView.class);
    target.tvMessageTime = Utils.findOptionalViewAsType(source, R.id.time, "field 'tvMessageTime'", TextView.class);
    target.recyclerView = Utils.findOptionalViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findOptionalViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.avatar = Utils.findOptionalViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.mRelativeContact = Utils.findOptionalViewAsType(source, R.id.rl_addfriend_item_contact, "field 'mRelativeContact'", RelativeLayout.class);
    target.address = Utils.findOptionalViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.name = Utils.findOptionalViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.follow = Utils.findOptionalViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws rather than silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMessageText = null;
    target.tvMessageTime = null;
    target.recyclerView = null;
    target.title = null;
    target.avatar = null;
    target.mRelativeContact = null;
    target.address = null;
    target.name = null;
    target.follow = null;

    this.target = null;
  }
}
