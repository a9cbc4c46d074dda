/*
 * Fills UserRecommendHolder's six view fields from a recommended-user row layout and nulls them on
 * unbind. Every lookup is required, so a layout missing any of these ids makes the constructor
 * throw with a message naming the field.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class UserRecommendAdapter$UserRecommendHolder_ViewBinding<T extends UserRecommendAdapter.UserRecommendHolder> implements Unbinder {
  protected T target;

  public UserRecommendAdapter$UserRecommendHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.avatars = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatars'", ImageView.class);
    target.photo = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.mItemSkatingFeedName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mItemSkatingFeedName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.mItemSkatingFeedText = Utils.findRequiredViewAsType(source, R.id.content, "field 'mItemSkatingFeedText'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.avatars = null;
    target.photo = null;
    target.mItemSkatingFeedName = null;
    target.time = null;
    target.mItemSkatingFeedText = null;
    target.follow = null;

    // Clearing target after the fields is what lets the null check above detect a finished unbind.
    this.target = null;
  }
}
