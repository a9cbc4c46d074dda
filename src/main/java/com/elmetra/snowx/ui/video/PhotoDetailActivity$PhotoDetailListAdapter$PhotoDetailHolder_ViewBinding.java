/*
 * Binds the header row of the photo detail list: the constructor finds seven views in the inflated
 * row by id, casts each one and stores it in the holder's fields. unbind nulls those fields and
 * the stored holder.
 */
package com.elmetra.snowx.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.PhotoLayout;

public class PhotoDetailActivity$PhotoDetailListAdapter$PhotoDetailHolder_ViewBinding<T extends PhotoDetailActivity.PhotoDetailListAdapter.PhotoDetailHolder> implements Unbinder {
  protected T target;

  public PhotoDetailActivity$PhotoDetailListAdapter$PhotoDetailHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type, so a layout mismatch shows up when the holder is built.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.ib_follow, "field 'follow'", ImageView.class);
    target.photo_wall = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws and each binding can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.desc = null;
    target.name = null;
    target.follow = null;
    target.photo_wall = null;
    target.tags = null;

    this.target = null;
  }
}
