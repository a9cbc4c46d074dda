/*
 * Binds EmptyCommentHolder's title field to R.id.title as a TextView, and clears it on unbind.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class EmptyCommentHolder_ViewBinding<T extends EmptyCommentHolder> implements Unbinder {
  protected T target;

  public EmptyCommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with a message naming 'title' if the view is missing or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;

    this.target = null;
  }
}
