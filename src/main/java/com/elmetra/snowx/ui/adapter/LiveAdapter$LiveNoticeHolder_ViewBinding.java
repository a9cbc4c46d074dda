/*
 * Binds the five views of a LiveNoticeHolder: icon, follow, title, content and time. Each is
 * looked up by id in the source row and typed as ImageView or TextView. unbind clears every field
 * and then the target, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class LiveAdapter$LiveNoticeHolder_ViewBinding<T extends LiveAdapter.LiveNoticeHolder>
    implements Unbinder {
  protected T target;

  public LiveAdapter$LiveNoticeHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.follow = null;
    target.title = null;
    target.content = null;
    target.time = null;

    this.target = null;
  }
}
