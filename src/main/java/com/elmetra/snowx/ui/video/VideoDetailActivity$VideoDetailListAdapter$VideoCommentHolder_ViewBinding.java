/*
 * Looks up the icon, name, time and comment views of a comment row by id and stores them in the
 * holder's fields, so bindData can fill them; unbind clears those fields and the stored target
 * again.
 */
package com.elmetra.snowx.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class VideoDetailActivity$VideoDetailListAdapter$VideoCommentHolder_ViewBinding< T extends VideoDetailActivity.VideoDetailListAdapter.VideoCommentHolder > implements Unbinder {
  protected T target;

  public VideoDetailActivity$VideoDetailListAdapter$VideoCommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row or the view is not an
    // ImageView, and names the field in the message.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.name = null;
    target.time = null;
    target.comment = null;

    this.target = null;
  }
}
