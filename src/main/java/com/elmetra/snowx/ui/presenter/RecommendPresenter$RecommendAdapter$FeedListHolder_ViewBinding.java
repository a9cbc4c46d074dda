/*
 * Assigns the six view fields of a FeedListHolder from views found by id under the given root, and
 * nulls all six in unbind. The holder reference is kept only from construction to the first
 * unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$FeedListHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.FeedListHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$FeedListHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Lookups run in field order, and each one fails at once when its id is missing or its view
    // has the wrong class, citing the quoted field name. If an earlier lookup fails, the later
    // fields stay unset.
    target.mImageFeedListHeadImage = Utils.findRequiredViewAsType(view, R.id.iv_item_skating_feed_head_image, "field 'mImageFeedListHeadImage'", ImageView.class);
    target.mImageFeedListPhoto = Utils.findRequiredViewAsType(view, R.id.iv_item_skating_feed_photo, "field 'mImageFeedListPhoto'", ImageView.class);
    target.mImageBtnFeedListFollow = Utils.findRequiredViewAsType(view, R.id.follow, "field 'mImageBtnFeedListFollow'", ImageButton.class);
    target.mLinearLayoutLike = Utils.findRequiredViewAsType(view, R.id.ll_moments_like, "field 'mLinearLayoutLike'", LinearLayout.class);
    target.mLinearLayoutComment = Utils.findRequiredViewAsType(view, R.id.ll_moments_comment, "field 'mLinearLayoutComment'", LinearLayout.class);
    target.mImageBtnShare = Utils.findRequiredViewAsType(view, R.id.iv_moments_share, "field 'mImageBtnShare'", ImageButton.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws when called a second time, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageFeedListHeadImage = null;
    target.mImageFeedListPhoto = null;
    target.mImageBtnFeedListFollow = null;
    target.mLinearLayoutLike = null;
    target.mLinearLayoutComment = null;
    target.mImageBtnShare = null;

    this.target = null;
  }
}
