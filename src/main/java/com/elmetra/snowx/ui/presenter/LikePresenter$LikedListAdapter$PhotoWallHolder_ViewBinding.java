/*
 * Fills the view fields of a photo-wall row holder from its row view and empties them on unbind.
 * Only the photo wall is looked up as optional. Every other view is required, and a missing id
 * fails with an error naming the field. unbind works once per binding.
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

public class LikePresenter$LikedListAdapter$PhotoWallHolder_ViewBinding<T extends LikePresenter.LikedListAdapter.PhotoWallHolder> implements Unbinder {
  protected T target;

  public LikePresenter$LikedListAdapter$PhotoWallHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Optional lookup: a row layout without a photo_wall view leaves this field null instead of
    // failing.
    target.photo_wall = Utils.findOptionalViewAsType(source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share is fetched as a plain View, with no type check.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
  }
}
