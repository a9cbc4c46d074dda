package com.elmetra.snowx.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;
import com.elmetra.snow.widget.SwitchView;

/**
 * ButterKnife binding for SettingFragment, in the form of the other bindings in the tree: the
 * fields it binds and the rows whose taps call its handlers. The weibo row is both bound and
 * clicked.
 */
public class SettingFragment_ViewBinding<T extends SettingFragment> implements Unbinder {
  protected T target;

  private View logoutView;
  private View aboutView;
  private View shareView;
  private View markView;
  private View feedbackView;
  private View licenseView;
  private View cleanCacheView;
  private View weiboView;

  public SettingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.setting, "field 'container'", ScrollView.class);
    target.like_me = Utils.findRequiredViewAsType(source, R.id.like_me, "field 'like_me'", SwitchView.class);
    target.comment_me = Utils.findRequiredViewAsType(source, R.id.comment_me, "field 'comment_me'", SwitchView.class);
    target.follow_me = Utils.findRequiredViewAsType(source, R.id.follow_me, "field 'follow_me'", SwitchView.class);
    target.use_mobile = Utils.findRequiredViewAsType(source, R.id.use_mobile, "field 'use_mobile'", SwitchView.class);
    target.reset_progress = Utils.findRequiredViewAsType(source, R.id.reset_progress, "field 'reset_progress'", ProgressBar.class);
    target.reset_cache_size = Utils.findRequiredViewAsType(source, R.id.reset_cache_size, "field 'reset_cache_size'", TextView.class);
    target.weibo = Utils.findRequiredViewAsType(source, R.id.weibo, "field 'weibo'", TextView.class);
    target.logout_layout = Utils.findRequiredView(source, R.id.logout_layout, "field 'logout_layout'");
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'about'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.about(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mark, "method 'mark'");
    markView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mark(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'feedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedback(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.license, "method 'license'");
    licenseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.license(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "method 'cleanCache'");
    cleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanCache(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo, "method 'bindWeibo'");
    weiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindWeibo(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.like_me = null;
    target.comment_me = null;
    target.follow_me = null;
    target.use_mobile = null;
    target.reset_progress = null;
    target.reset_cache_size = null;
    target.weibo = null;
    target.logout_layout = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    markView.setOnClickListener(null);
    markView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    licenseView.setOnClickListener(null);
    licenseView = null;
    cleanCacheView.setOnClickListener(null);
    cleanCacheView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;

    this.target = null;
  }
}
