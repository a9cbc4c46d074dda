/*
 * Looks up the eleven views a photo post row uses and assigns them to the holder: the photo grid,
 * icon, follow view, text fields, counters, share, tag group and delete button. unbind nulls them
 * again. Each lookup is required, so a missing id stops construction with an error that names the
 * field. The binding keeps its holder only until unbind, and a repeated unbind throws.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.PhotoLayout;

public class MeTrendsPresenter$MeTrendAdapter$PhotoWallHolder_ViewBinding<T extends MeTrendsPresenter.MeTrendAdapter.PhotoWallHolder> implements Unbinder {
  protected T target;

  public MeTrendsPresenter$MeTrendAdapter$PhotoWallHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.photo_wall = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share is taken as a plain View with no type cast, because the holder only subscribes to its
    // clicks.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
    // delete is cast to ImageButton here, while the video row's binding takes its delete view as a
    // plain View.
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photo_wall = null;
    target.icon = null;
    target.follow = null;
    target.name = null;
    target.time = null;
    target.content = null;
    target.likes = null;
    target.comments = null;
    target.share = null;
    target.tags = null;
    target.delete = null;

    this.target = null;
  }
}
