/*
 * Assigns the nine view fields of a VideoHolder: the player, the avatar and follow icon, the name,
 * time and text, the like and comment counters, and the share button. Each lookup is required, so
 * the row layout must provide every id, and each typed lookup also checks the widget class. unbind
 * nulls the fields and the target, and it may be called only once.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class RecommendAdapter$VideoHolder_ViewBinding<T extends RecommendAdapter.VideoHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$VideoHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The player must be the custom VideoView, because the holder calls its setUp, attach and
        // detach methods and reads its thumbImageView.
        target.live_video = Utils.findRequiredViewAsType(
                source, R.id.live_video, "field 'live_video'", VideoView.class);
        target.icon = Utils.findRequiredViewAsType(
                source, R.id.icon, "field 'icon'", ImageView.class);
        target.follow = Utils.findRequiredViewAsType(
                source, R.id.follow, "field 'follow'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(
                source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(
                source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(
                source, R.id.content, "field 'content'", TextView.class);
        target.likes = Utils.findRequiredViewAsType(
                source, R.id.likes, "field 'likes'", TextView.class);
        target.comments = Utils.findRequiredViewAsType(
                source, R.id.comments, "field 'comments'", TextView.class);
        // share is taken as a plain View with no cast, so any widget at that id is accepted.
        target.share = Utils.findRequiredView(
                source, R.id.share, "field 'share'");
    }

  @Override
  public void unbind() {
      T target = this.target;
      // The null check makes a repeated unbind throw.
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
