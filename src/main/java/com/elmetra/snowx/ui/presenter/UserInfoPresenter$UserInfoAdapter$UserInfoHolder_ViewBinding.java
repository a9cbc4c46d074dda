/*
 * Attaches the user header holder's eleven view fields to its inflated row and detaches them on
 * unbind. Nine lookups are optional and leave the field null when the id is absent from the
 * layout. The follow and fans blocks are required and throw if missing. Unbind clears every field
 * and then its own holder reference, so it runs once without error.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class UserInfoPresenter$UserInfoAdapter$UserInfoHolder_ViewBinding<T extends UserInfoPresenter.UserInfoAdapter.UserInfoHolder>
    implements Unbinder
{
  /**
   * Non-null from construction until unbind; unbind uses null here to detect a repeat call.
   */
  protected T target;

  public UserInfoPresenter$UserInfoAdapter$UserInfoHolder_ViewBinding(final T target, View source)
  {
    this.target = target;
    target.ivImage = Utils.findOptionalViewAsType(source, R.id.icon_image, "field 'ivImage'", ImageView.class);
    target.ivVerified = Utils.findOptionalViewAsType(source, R.id.iv_verified, "field 'ivVerified'", ImageView.class);
    target.ibFollow = Utils.findOptionalViewAsType(source, R.id.ib_follow, "field 'ibFollow'", ImageView.class);
    target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLocation = Utils.findOptionalViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    target.ivGender = Utils.findOptionalViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.tvSummary = Utils.findOptionalViewAsType(source, R.id.tv_summary, "field 'tvSummary'", TextView.class);
    target.tvFollowNum = Utils.findOptionalViewAsType(source, R.id.tv_follow_num, "field 'tvFollowNum'", TextView.class);
    target.tvFansNum = Utils.findOptionalViewAsType(source, R.id.tv_fans_num, "field 'tvFansNum'", TextView.class);
    // These two are required: if either id is missing or is not a LinearLayout, construction fails
    // with an exception naming the field.
    target.followerLayout = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_follow, "field 'followerLayout'", LinearLayout.class);
    target.fansLayout = Utils.findRequiredViewAsType(source, R.id.ll_userinfo_fans, "field 'fansLayout'", LinearLayout.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.ivImage = null;
    target.ivVerified = null;
    target.ibFollow = null;
    target.tvName = null;
    target.tvLocation = null;
    target.ivGender = null;
    target.tvSummary = null;
    target.tvFollowNum = null;
    target.tvFansNum = null;
    target.followerLayout = null;
    target.fansLayout = null;

    // Dropping the reference last makes any later unbind throw rather than clear a holder twice.
    this.target = null;
  }
}
