/*
 * Wires EditInfoActivity's fields to views in its layout and routes taps on the avatar, nickname
 * and city views to clickViews. The constructor looks up each view by id and fails with a message
 * naming the field if a view is absent. unbind clears the fields and listeners once.
 */
package com.elmetra.snowx.ui.activity.mine;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.elmetra.snowx.R;

public class EditInfoActivity_ViewBinding<T extends EditInfoActivity> implements Unbinder {

  protected T target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View avatarClickView;

  private View nickNameClickView;

  private View cityClickView;

  public EditInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'clickViews'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    avatarClickView = view;
    // DebouncingOnClickListener drops any click that arrives before its posted re-enable runs, so
    // a rapid double tap calls clickViews once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name, "field 'mNickName' and method 'clickViews'");
    target.mNickName = Utils.castView(view, R.id.nick_name, "field 'mNickName'", TextInputEditText.class);
    nickNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.city, "field 'mCity' and method 'clickViews'");
    target.mCity = Utils.castView(view, R.id.city, "field 'mCity'", AppCompatEditText.class);
    cityClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViews(p0);
      }
    });
    target.mProfile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'mProfile'", EditText.class);
    target.mSexSpinner = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSexSpinner'", AppCompatSpinner.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of clearing things again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolBar = null;
    target.mAvatar = null;
    target.mNickName = null;
    target.mCity = null;
    target.mProfile = null;
    target.mSexSpinner = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    nickNameClickView.setOnClickListener(null);
    nickNameClickView = null;
    cityClickView.setOnClickListener(null);
    cityClickView = null;
  }
}
