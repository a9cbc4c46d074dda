/*
 * Binds a photo-wall row holder's views from its inflated layout by resource id, and unbind sets
 * each bound view and the binder's target back to null. Each lookup is required, so a layout that
 * lacks any id fails while the holder is being built, not later.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.bowtie.image.PhotoLayout;

public class TrainingPresenter$TrainingAdapter$PhotoWallHolder_ViewBinding<T extends TrainingPresenter.TrainingAdapter.PhotoWallHolder> implements Unbinder {
  protected T target;

  public TrainingPresenter$TrainingAdapter$PhotoWallHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.photo_wall = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share is a plain View, so the untyped lookup is used and no cast check applies.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind throws instead of repeating the nulling.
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

    this.target = null;
  }
}
