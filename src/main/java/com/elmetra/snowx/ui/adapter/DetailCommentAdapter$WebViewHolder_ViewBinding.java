/*
 * Binds the single FrameLayout webContainer of a DetailCommentAdapter.WebViewHolder by resource id
 * and nulls it in unbind; a second unbind throws.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class DetailCommentAdapter$WebViewHolder_ViewBinding<T extends DetailCommentAdapter.WebViewHolder> implements Unbinder {
  protected T target;

  public DetailCommentAdapter$WebViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The web view itself is not bound here; WebViewHolder creates it in code and adds it to this
    // container.
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'webContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webContainer = null;

    this.target = null;
  }
}
