/*
 * Looks up the header row's avatar, title, description and name views by id and stores them in the
 * article header holder, so bindData can fill them from the Article; unbind clears them again.
 */
package com.elmetra.snowx.ui.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class VideoDetailActivity$VideoDetailListAdapter$VideoDetailHolder_ViewBinding< T extends VideoDetailActivity.VideoDetailListAdapter.VideoDetailHolder > implements Unbinder {
  protected T target;

  public VideoDetailActivity$VideoDetailListAdapter$VideoDetailHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails fast with the field's name if the id is absent or the view has the wrong
    // type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.desc = null;
    target.name = null;

    this.target = null;
  }
}
