/*
 * Assigns every view field of a message row holder from the inflated row when constructed, casting
 * the typed ones to ImageView or TextView. unbind sets each of those fields to null and then drops
 * the holder reference.
 */
package com.elmetra.snowx.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MessageFragment$MessageAdapter$ItemViewHolder_ViewBinding<T extends MessageFragment.MessageAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent from the row or the view has the wrong type, and the
   * quoted field name is put into that error message.
   */
  public MessageFragment$MessageAdapter$ItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.item = Utils.findRequiredView(source, R.id.item, "field 'item'");
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.more_loading = Utils.findRequiredView(source, R.id.more_loading, "field 'more_loading'");
    target.last_divider = Utils.findRequiredView(source, R.id.last_divider, "field 'last_divider'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatar = null;
    target.message = null;
    target.time = null;
    target.name = null;
    target.item = null;
    target.footer = null;
    target.more = null;
    target.more_loading = null;
    target.last_divider = null;

    this.target = null;
  }
}
