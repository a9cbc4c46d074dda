/*
 * Binds the five widgets of a DetailCommentAdapter.InforHeaderHolder by resource id when the
 * holder is built and nulls them again in unbind. The stored target guards against a second unbind
 * call.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class DetailCommentAdapter$InforHeaderHolder_ViewBinding<T extends DetailCommentAdapter.InforHeaderHolder> implements Unbinder {
  protected T target;

  public DetailCommentAdapter$InforHeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // follow comes from the ib_follow id; each lookup throws at bind time if the layout lacks the
    // id or holds a view of another class.
    target.follow = Utils.findRequiredViewAsType(source, R.id.ib_follow, "field 'follow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.desc = null;
    target.name = null;
    target.follow = null;

    this.target = null;
  }
}
