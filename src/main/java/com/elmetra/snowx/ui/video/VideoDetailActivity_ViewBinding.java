/*
 * Assigns the activity's view fields from the given source view by id and routes clicks on the
 * send view to the activity's send method through a debouncing listener. unbind reverses this: it
 * clears every field, removes the click listener and drops the stored view and target, and it
 * throws if called a second time.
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
import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.send so unbind can still reach the view to remove its listener after
   * the field is set to null.
   */
  private View sendView;

  public VideoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", XRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", AppCompatEditText.class);
    // footer is bound as a plain View, so no type check is made on it.
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'like'", ImageView.class);
    // The send view is looked up once and then cast for the field, because both the field and the
    // click handler need it.
    sendView = Utils.findRequiredView(source, R.id.input_send, "field 'send' and method 'send'");
    target.send = Utils.castView(sendView, R.id.input_send, "field 'send'", TextView.class);
    // The debouncing listener suppresses rapid repeat clicks, so a quick double tap does not call
    // send twice.
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    target.share = Utils.findRequiredViewAsType(source, R.id.input_share, "field 'share'", FrameLayout.class);
    target.likes = Utils.findRequiredViewAsType(source, R.id.input_likes, "field 'likes'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_video = null;
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.input_editor = null;
    target.footer = null;
    target.like = null;
    target.send = null;
    target.share = null;
    target.likes = null;

    // Removing the listener stops later clicks from calling send on an activity whose fields are
    // already null.
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
