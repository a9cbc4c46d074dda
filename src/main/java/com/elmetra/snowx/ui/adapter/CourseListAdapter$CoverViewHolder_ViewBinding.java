/*
 * Binds a CoverViewHolder to the cover row: the constructor finds the image, title, description
 * and progress views by id, casts each to its field's type and stores it in the holder, and unbind
 * clears those fields and the target. Every lookup is required, so a missing id fails in the
 * constructor.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.HorizonProgress;

public class CourseListAdapter$CoverViewHolder_ViewBinding<T extends CourseListAdapter.CoverViewHolder> implements Unbinder {
  protected T target;

  public CourseListAdapter$CoverViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.cover_image = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover_image'", ImageView.class);
    target.cover_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'cover_title'", TextView.class);
    target.cover_desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'cover_desc'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", HorizonProgress.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared by the first call and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cover_image = null;
    target.cover_title = null;
    target.cover_desc = null;
    target.progress = null;

    this.target = null;
  }
}
