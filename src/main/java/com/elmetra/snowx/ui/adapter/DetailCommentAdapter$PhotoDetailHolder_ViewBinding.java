/*
 * Binds the eight view fields of a DetailCommentAdapter.PhotoDetailHolder, including a PhotoLayout
 * image grid and a TagGroup, from its inflated item view and clears them in unbind. Each lookup
 * names its field in the error text. A layout that lacks an id therefore fails when the holder is
 * constructed, not when bind first touches the view.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.bowtie.image.PhotoLayout;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;

public class DetailCommentAdapter$PhotoDetailHolder_ViewBinding<T extends DetailCommentAdapter.PhotoDetailHolder> implements Unbinder {
  protected T target;

  public DetailCommentAdapter$PhotoDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.ib_follow, "field 'follow'", ImageView.class);
    target.photo_wall = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run once per binding: after it clears target, a second call throws
    // IllegalStateException instead of touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.summary = null;
    target.desc = null;
    target.name = null;
    target.follow = null;
    target.photo_wall = null;
    target.tags = null;

    this.target = null;
  }
}
