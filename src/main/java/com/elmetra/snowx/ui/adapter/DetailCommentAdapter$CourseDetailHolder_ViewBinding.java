/*
 * Fills the four view fields of a DetailCommentAdapter.CourseDetailHolder from its item view by
 * resource id and clears them on unbind. ButterKnife's required-view lookups fail fast when a view
 * is missing or is of another class.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class DetailCommentAdapter$CourseDetailHolder_ViewBinding<T extends DetailCommentAdapter.CourseDetailHolder> implements Unbinder {
  protected T target;

  public DetailCommentAdapter$CourseDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    // The field autherName is bound to the view with id auther, so renaming either side must keep
    // this pair in step.
    target.autherName = Utils.findRequiredViewAsType(source, R.id.auther, "field 'autherName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.desc = null;
    target.avatar = null;
    target.autherName = null;

    this.target = null;
  }
}
