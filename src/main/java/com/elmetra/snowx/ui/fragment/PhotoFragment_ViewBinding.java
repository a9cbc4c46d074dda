/*
 * Binds a PhotoFragment's image field through Butter Knife, resolving it by id inside the source
 * view and failing if it is missing. unbind nulls that field and the target, so a second unbind
 * throws IllegalStateException.
 */
package com.elmetra.snowx.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

/**
 * 图片展示
 */
public class PhotoFragment_ViewBinding<T extends PhotoFragment> implements Unbinder {
  protected T target;

  public PhotoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.image = null;

    this.target = null;
  }
}
