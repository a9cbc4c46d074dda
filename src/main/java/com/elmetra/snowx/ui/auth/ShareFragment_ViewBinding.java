/*
 * Wires ShareFragment's clickable views to its handlers. The root container calls close(), and the
 * four share buttons and cancel all call share(View) with the tapped view, which share() tells
 * apart by id. Every view is required, so a layout missing any of the six ids fails when the
 * binding is built. unbind() removes each listener and drops the references.
 */
package com.elmetra.snowx.ui.auth;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class ShareFragment_ViewBinding<T extends ShareFragment> implements Unbinder {
  protected T target;

  /**
   * Each clicked view is kept only so unbind() can clear its listener; no fields of the fragment
   * are assigned.
   */
  private View containerView;
  private View sinaView;
  private View wxTimelineView;
  private View qqView;
  private View wxView;
  private View cancelView;

  public ShareFragment_ViewBinding(final T target, View source) {
    this.target = target;

    containerView = Utils.findRequiredView(source, R.id.container, "method 'close'");
    containerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    sinaView = Utils.findRequiredView(source, R.id.share_sina, "method 'share'");
    sinaView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    wxTimelineView = Utils.findRequiredView(source, R.id.share_wx_timeline, "method 'share'");
    wxTimelineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    qqView = Utils.findRequiredView(source, R.id.share_qq, "method 'share'");
    qqView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    wxView = Utils.findRequiredView(source, R.id.share_wx, "method 'share'");
    wxView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    // Cancel routes through share() rather than close(), so it is recorded with its own action and
    // skips the network check.
    cancelView = Utils.findRequiredView(source, R.id.cancel, "method 'share'");
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    containerView.setOnClickListener(null);
    containerView = null;
    sinaView.setOnClickListener(null);
    sinaView = null;
    wxTimelineView.setOnClickListener(null);
    wxTimelineView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    wxView.setOnClickListener(null);
    wxView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
