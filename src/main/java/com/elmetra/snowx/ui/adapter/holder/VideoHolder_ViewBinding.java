/*
 * Looks up the player, avatar, follow button, name, time, content and social views in a source
 * view by id, each checked against its expected type, and stores them in a VideoHolder's fields.
 * unbind nulls all seven and can run only once.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.SocialView;

public class VideoHolder_ViewBinding<T extends VideoHolder> implements Unbinder {
  protected T target;

  public VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.live_video = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'live_video'", VideoView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.social = Utils.findRequiredViewAsType(source, R.id.social, "field 'social'", SocialView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_video = null;
    target.avatar = null;
    target.follow = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.social = null;

    // Dropping the target reference is what makes a later unbind call fail at the check above.
    this.target = null;
  }
}
