/*
 * Binds a FeedListHolder's six views from its item view on construction and releases them in
 * unbind, which nulls each field and then the target reference so that a second call is rejected.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SkatingPresenter$SkatingAdapter$FeedListHolder_ViewBinding<T extends SkatingPresenter.SkatingAdapter.FeedListHolder>
  implements Unbinder
{
  protected T target;

  public SkatingPresenter$SkatingAdapter$FeedListHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    target.mImageFeedListHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_item_skating_feed_head_image, "field 'mImageFeedListHeadImage'", ImageView.class);
    target.mImageFeedListPhoto = Utils.findRequiredViewAsType(source, R.id.iv_item_skating_feed_photo, "field 'mImageFeedListPhoto'", ImageView.class);
    // The id follow is also used by other row layouts; here it is cast to ImageButton, so in this
    // layout that view must be an ImageButton or a subclass, or construction throws.
    target.mImageBtnFeedListFollow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'mImageBtnFeedListFollow'", ImageButton.class);
    target.mLinearLayoutLike = Utils.findRequiredViewAsType(source, R.id.ll_moments_like, "field 'mLinearLayoutLike'", LinearLayout.class);
    target.mLinearLayoutComment = Utils.findRequiredViewAsType(source, R.id.ll_moments_comment, "field 'mLinearLayoutComment'", LinearLayout.class);
    target.mImageBtnShare = Utils.findRequiredViewAsType(source, R.id.iv_moments_share, "field 'mImageBtnShare'", ImageButton.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    // A null target means unbind already ran; throwing makes a double unbind fail loudly instead
    // of passing silently.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.mImageFeedListHeadImage = null;
    target.mImageFeedListPhoto = null;
    target.mImageBtnFeedListFollow = null;
    target.mLinearLayoutLike = null;
    target.mLinearLayoutComment = null;
    target.mImageBtnShare = null;
    this.target = null;
  }
}
