/*
 * Binds PhotoDetailActivity views: the constructor finds each required view by id in source,
 * assigns the target's fields, and attaches debounced click listeners that call input, share and
 * like. unbind clears those fields, removes the listeners and drops the target, and a second call
 * throws IllegalStateException.
 */
package com.elmetra.snowx.ui.detail;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The clicked views are kept here only so unbind can remove their listeners.
   */
  private View viewInputEditor;

  private View viewInputShare;

  private View viewInputLikes;

  public PhotoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.input_editor, "field 'input_editor' and method 'input'");
    target.input_editor = Utils.castView(view, R.id.input_editor, "field 'input_editor'", AppCompatEditText.class);
    viewInputEditor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.input(v);
      }
    });
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.send = Utils.findRequiredViewAsType(source, R.id.input_send, "field 'send'", TextView.class);
    view = Utils.findRequiredView(source, R.id.input_share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.input_share, "field 'share'", FrameLayout.class);
    viewInputShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.likes = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'likes'", ImageView.class);
    // input_likes gets only a click handler; the icon field comes from the separate iv_like view.
    view = Utils.findRequiredView(source, R.id.input_likes, "method 'like'");
    viewInputLikes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.like(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.input_editor = null;
    target.footer = null;
    target.send = null;
    target.share = null;
    target.likes = null;

    viewInputEditor.setOnClickListener(null);
    viewInputEditor = null;
    viewInputShare.setOnClickListener(null);
    viewInputShare = null;
    viewInputLikes.setOnClickListener(null);
    viewInputLikes = null;

    this.target = null;
  }
}
