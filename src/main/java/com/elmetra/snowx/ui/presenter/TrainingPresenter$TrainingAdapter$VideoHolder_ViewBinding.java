/*
 * Binds a video row holder's player, avatar, follow button, text fields and share view from its
 * inflated layout, and unbind releases them. Construction must come before unbind, and unbind may
 * run only once.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class TrainingPresenter$TrainingAdapter$VideoHolder_ViewBinding<T extends TrainingPresenter.TrainingAdapter.VideoHolder> implements Unbinder {
  protected T target;

  public TrainingPresenter$TrainingAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share is declared as a plain View, so it is found without a type check.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; throwing flags the repeated call.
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
