/*
 * Binds the views of one photo-wall list row to the holder's fields, and clears them again on
 * unbind. The constructor looks up each field by resource id beneath the row view and checks that
 * it is present and has the right type. unbind nulls the same fields and drops the holder
 * reference, so calling unbind a second time fails.
 */
package com.elmetra.snowx.ui.course;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.bowtie.image.PhotoLayout;

public class TopicArticleActivity$TopicArticleAdapter$PhotoWallHolder_ViewBinding<T extends TopicArticleActivity.TopicArticleAdapter.PhotoWallHolder> implements Unbinder {
  protected T target;

  public TopicArticleActivity$TopicArticleAdapter$PhotoWallHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the quoted field if the id is missing
    // from the row layout or the view has another type, so a layout change breaks binding when the
    // row is created rather than later.
    target.photo_wall = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
    target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
    // share is bound as a plain View with no type check, so any kind of view may carry this id.
    target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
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

    this.target = null;
  }
}
