/*
 * Connects VideoDetailActivity's view fields and click handlers to the views under a given root,
 * and removes them again. The constructor looks up each required view by id and type, assigns the
 * fields, and attaches debouncing click listeners to the share and likes views that call share()
 * and like(clicked); it keeps those two views so unbind can clear their listeners. unbind nulls
 * every field it set and throws IllegalStateException when called a second time.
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

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class VideoDetailActivity_ViewBinding<T extends VideoDetailActivity> implements Unbinder {
  /**
   * Cleared at the end of unbind, which is how a second unbind is detected.
   */
  protected T target;

  private View shareView;
  private View likesView;

  public VideoDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception if the id is missing or has the wrong type; the
    // quoted text names the field in that message.
    target.live_video = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'live_video'", VideoView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", AppCompatEditText.class);
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'like'", ImageView.class);
    // The send view gets no click binding here; its taps reach sendComment through the throttled
    // subscription in setupInput.
    target.send = Utils.findRequiredViewAsType(source, R.id.input_send, "field 'send'", TextView.class);
    // One lookup serves both the field and the click handler for this id.
    view = Utils.findRequiredView(source, R.id.input_share, "field 'share' and method 'share'");
    target.share = Utils.castView(view, R.id.input_share, "field 'share'", FrameLayout.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_likes, "field 'likes' and method 'like'");
    target.likes = Utils.castView(view, R.id.input_likes, "field 'likes'", FrameLayout.class);
    likesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.like(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.live_video = null;
    target.mToolbar = null;
    target.input_editor = null;
    target.footer = null;
    target.like = null;
    target.send = null;
    target.share = null;
    target.likes = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    shareView.setOnClickListener(null);
    shareView = null;
    likesView.setOnClickListener(null);
    likesView = null;

    this.target = null;
  }
}
