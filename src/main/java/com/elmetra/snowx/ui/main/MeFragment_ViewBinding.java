/*
 * Connects MeFragment's fields and click handler to the views of its inflated layout. The
 * constructor looks each view up in the given root, throws when one is missing or of the wrong
 * type, stores it in the fragment and, for tappable views, installs a listener that forwards to
 * clickViews. Every view given a listener is also kept in a field here so unbind can remove that
 * listener later. unbind reverses all of this once and rejects a second call.
 */
package com.elmetra.snowx.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

/**
 * T lets the binding serve MeFragment or a subclass; target is the fragment whose fields are set.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  protected T target;

  /**
   * Views holding a click listener; kept only so unbind can detach it, including the three views
   * that have no fragment field.
   */
  private View view2131689796;

  private View view2131689797;

  private View view2131689754;

  private View view2131689802;

  private View view2131689805;

  private View view2131689808;

  private View view2131689744;

  private View view2131689791;

  private View view2131689793;

  private View view2131689792;

  private View view2131689794;

  private View view2131689795;

  /**
   * source must be the root holding every id named below; the quoted strings go into the error
   * raised for a missing or mistyped view.
   */
  public MeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.me_header = Utils.findRequiredView(source, R.id.me_header, "field 'me_header'");
    // Views that are both a field and clickable are found once, cast, stored in the fragment and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'name' and method 'clickViews'");
    target.name = Utils.castView(view, R.id.tv_name, "field 'name'", TextView.class);
    view2131689796 = view;
    // DebouncingOnClickListener drops rapid repeat taps before calling doClick, which passes the
    // tapped view on so clickViews can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'avatar' and method 'clickViews'");
    target.avatar = Utils.castView(view, R.id.iv_avatar, "field 'avatar'", ImageView.class);
    view2131689797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_role, "field 'role' and method 'clickViews'");
    target.role = Utils.castView(view, R.id.iv_role, "field 'role'", ImageView.class);
    view2131689754 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'location' and method 'clickViews'");
    target.location = Utils.castView(view, R.id.tv_location, "field 'location'", TextView.class);
    view2131689802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profile, "field 'profile' and method 'clickViews'");
    target.profile = Utils.castView(view, R.id.tv_profile, "field 'profile'", TextView.class);
    view2131689805 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "field 'mine_edit' and method 'clickViews'");
    target.mine_edit = Utils.castView(view, R.id.edit, "field 'mine_edit'", TextView.class);
    view2131689808 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    // Counters, captions and record views are display-only, so each is found and cast in one call
    // and gets no listener.
    target.pubs = Utils.findRequiredViewAsType(source, R.id.tv_pubs, "field 'pubs'", TextView.class);
    target.follows = Utils.findRequiredViewAsType(source, R.id.tv_follows, "field 'follows'", TextView.class);
    target.fans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'fans'", TextView.class);
    target.pubs_desc = Utils.findRequiredViewAsType(source, R.id.pubs_desc, "field 'pubs_desc'", TextView.class);
    target.follows_desc = Utils.findRequiredViewAsType(source, R.id.follows_desc, "field 'follows_desc'", TextView.class);
    target.fans_desc = Utils.findRequiredViewAsType(source, R.id.fans_desc, "field 'fans_desc'", TextView.class);
    target.watch_record_text = Utils.findRequiredViewAsType(source, R.id.watch_record_text, "field 'watch_record_text'", TextView.class);
    target.watch_record_count = Utils.findRequiredViewAsType(source, R.id.watch_record_count, "field 'watch_record_count'", TextView.class);
    target.like_record_text = Utils.findRequiredViewAsType(source, R.id.like_record_text, "field 'like_record_text'", TextView.class);
    target.like_record_count = Utils.findRequiredViewAsType(source, R.id.like_record_count, "field 'like_record_count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.trend, "field 'trend' and method 'clickViews'");
    target.trend = view;
    view2131689744 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow, "field 'follow' and method 'clickViews'");
    target.follow = view;
    view2131689791 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    // The fans container binds to the field fan; the field fans is the counter text found by
    // tv_fans.
    view = Utils.findRequiredView(source, R.id.fans, "field 'fan' and method 'clickViews'");
    target.fan = view;
    view2131689793 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    // watch_record, like_record and setting have no fragment field; only their listener is
    // attached and held.
    view = Utils.findRequiredView(source, R.id.watch_record, "method 'clickViews'");
    view2131689792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.like_record, "method 'clickViews'");
    view2131689794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'clickViews'");
    view2131689795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fragment fields are nulled first, so the fragment no longer holds the views.
    target.scrollView = null;
    target.me_header = null;
    target.name = null;
    target.avatar = null;
    target.role = null;
    target.location = null;
    target.profile = null;
    target.mine_edit = null;
    target.pubs = null;
    target.follows = null;
    target.fans = null;
    target.pubs_desc = null;
    target.follows_desc = null;
    target.fans_desc = null;
    target.watch_record_text = null;
    target.watch_record_count = null;
    target.like_record_text = null;
    target.like_record_count = null;
    target.trend = null;
    target.follow = null;
    target.fan = null;

    // Each listener is then removed and the held view dropped, so the views no longer hold the
    // anonymous listeners and, through them, the fragment.
    view2131689796.setOnClickListener(null);
    view2131689796 = null;
    view2131689797.setOnClickListener(null);
    view2131689797 = null;
    view2131689754.setOnClickListener(null);
    view2131689754 = null;
    view2131689802.setOnClickListener(null);
    view2131689802 = null;
    view2131689805.setOnClickListener(null);
    view2131689805 = null;
    view2131689808.setOnClickListener(null);
    view2131689808 = null;
    view2131689744.setOnClickListener(null);
    view2131689744 = null;
    view2131689791.setOnClickListener(null);
    view2131689791 = null;
    view2131689793.setOnClickListener(null);
    view2131689793 = null;
    view2131689792.setOnClickListener(null);
    view2131689792 = null;
    view2131689794.setOnClickListener(null);
    view2131689794 = null;
    view2131689795.setOnClickListener(null);
    view2131689795 = null;

    // Clearing target last is what the check at the top of unbind relies on.
    this.target = null;
  }
}
