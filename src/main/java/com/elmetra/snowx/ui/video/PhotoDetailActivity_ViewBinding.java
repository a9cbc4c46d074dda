/*
 * Binds the activity's seven views by id and routes taps on the send button to its send method,
 * and unbind reverses both. The send view is kept in viewInputSend so that unbind can remove the
 * click listener set here. unbind then nulls the fields, and a second call throws.
 */
package com.elmetra.snowx.ui.video;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.android.recyclerview.x.XRecyclerView;
import com.elmetra.snowx.R;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
  protected T target;

  private View viewInputSend;

  public PhotoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", XRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", AppCompatEditText.class);
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    // One lookup serves both the send field and the click handler, so the error text names both.
    View view = Utils.findRequiredView(source, R.id.input_send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.input_send, "field 'send'", TextView.class);
    viewInputSend = view;
    // Rapid repeat taps are debounced before they reach send.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.input_share, "field 'share'", FrameLayout.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'likes'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.input_editor = null;
    target.footer = null;
    target.send = null;
    target.share = null;
    target.likes = null;

    // Removing the listener drops its reference to target.
    viewInputSend.setOnClickListener(null);
    viewInputSend = null;

    this.target = null;
  }
}
