/*
 * Connects the view fields of a DetailCommentAdapter.CommentHolder to the children of its item
 * view and later releases them. The constructor is reached through ButterKnife.bind in the
 * holder's constructor and fills every field by resource id. unbind nulls the same fields and the
 * stored target.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class DetailCommentAdapter$CommentHolder_ViewBinding<T extends DetailCommentAdapter.CommentHolder> implements Unbinder {
  protected T target;

  public DetailCommentAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
    // delete is looked up as a plain View with no type check, so any widget with this id fits.
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.time = null;
    target.comment = null;
    target.delete = null;

    this.target = null;
  }
}
