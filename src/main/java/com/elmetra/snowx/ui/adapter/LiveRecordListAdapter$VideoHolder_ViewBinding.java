/*
 * Binds the nine views of a LiveRecordListAdapter.VideoHolder: the video player, icon, follow
 * button, the name, time, content, likes and comments text views, and share. Each is found by id
 * in the row's source view and cast to its declared class, while share stays a plain View. unbind
 * clears all nine and the target, and throws IllegalStateException when it is called a second
 * time.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class LiveRecordListAdapter$VideoHolder_ViewBinding<T extends LiveRecordListAdapter.VideoHolder>
    implements Unbinder {
  protected T target;

  public LiveRecordListAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The view must be the VideoView class from the curtain widget package, or the typed lookup
    // fails.
    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_video = null;
    target.icon = null;
    target.follow = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.likes = null;
    target.comments = null;
    target.share = null;

    this.target = null;
  }
}
