/*
 * Connects CourseDetailActivity's view fields to its layout: each field is found by id and
 * type-checked, and a missing or mistyped view throws with the field name in the message. The send
 * button is stored in its field and given a debouncing click listener that calls target.send(),
 * and the same view is kept in sendView so unbind can detach that listener. unbind nulls every
 * field, removes the listener and clears the target, after which another unbind throws
 * IllegalStateException.
 */
package com.elmetra.snowx.ui.course;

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

public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  protected T target;

  private View sendView;

  public CourseDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", XRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", AppCompatEditText.class);
    target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
    target.like = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'like'", ImageView.class);
    // One lookup serves both the send field and the click handler, which is why the description
    // names both.
    view = Utils.findRequiredView(source, R.id.input_send, "field 'send' and method 'send'");
    target.send = Utils.castView(view, R.id.input_send, "field 'send'", TextView.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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

    // Detaching the listener drops its captured reference to the activity.
    sendView.setOnClickListener(null);
    sendView = null;

    this.target = null;
  }
}
