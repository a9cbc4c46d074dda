/*
 * Binds the four views of one comment row (avatar, name, time and text) into a comment holder, and
 * clears them in unbind. The constructor has to run on the inflated row before the holder's bind
 * can read those fields.
 */
package com.elmetra.snowx.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class PhotoDetailActivity$PhotoDetailListAdapter$VideoCommentHolder_ViewBinding<T extends PhotoDetailActivity.PhotoDetailListAdapter.VideoCommentHolder> implements Unbinder {
  protected T target;

  public PhotoDetailActivity$PhotoDetailListAdapter$VideoCommentHolder_ViewBinding(T target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind ends by setting target to null, so clearing a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.time = null;
    target.comment = null;

    this.target = null;
  }
}
