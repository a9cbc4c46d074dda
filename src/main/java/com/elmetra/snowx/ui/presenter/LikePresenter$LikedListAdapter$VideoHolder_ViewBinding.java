/*
 * Fills the view fields of a video row holder from its row view and empties them on unbind. Every
 * lookup here is required, so a row layout missing any of these ids fails at binding with an error
 * naming the field.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class LikePresenter$LikedListAdapter$VideoHolder_ViewBinding<T extends LikePresenter.LikedListAdapter.VideoHolder> implements Unbinder {
  protected T target;

  public LikePresenter$LikedListAdapter$VideoHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share is fetched as a plain View, so no type check is made for it.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled before the fields are cleared, so unbind succeeds once and a second call
    // throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.live_video = null;
    target.icon = null;
    target.follow = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.likes = null;
    target.comments = null;
    target.share = null;
  }
}
