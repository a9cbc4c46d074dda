/*
 * Looks up the icon, title, desc and name views of a DetailCommentAdapter.VideoDetailHolder by
 * resource id and stores them in the holder, then sets all four back to null in unbind.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class DetailCommentAdapter$VideoDetailHolder_ViewBinding<T extends DetailCommentAdapter.VideoDetailHolder> implements Unbinder {
  protected T target;

  public DetailCommentAdapter$VideoDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not an ImageView, using
    // the field name in the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.desc = null;
    target.name = null;

    this.target = null;
  }
}
