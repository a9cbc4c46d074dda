/*
 * Binds the recommended-item holder's image, title, summary text and corner label to its layout
 * when it is built, and clears them on unbind. Each lookup is required, so the ids here must match
 * the layout and the holder's annotations exactly. unbind throws if the bindings were already
 * cleared.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.TriangleLabelView;
import com.elmetra.snowx.R;

public class MeTrendsPresenter$MeTrendAdapter$TopRecommendHolder_ViewBinding<T extends MeTrendsPresenter.MeTrendAdapter.TopRecommendHolder> implements Unbinder {
  protected T target;

  public MeTrendsPresenter$MeTrendAdapter$TopRecommendHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageRecommendImage = Utils.findRequiredViewAsType(source, R.id.iv_item_top_recommmended_image, "field 'mImageRecommendImage'", ImageView.class);
    target.mTextRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_item_top_recommmended_title, "field 'mTextRecommendTitle'", TextView.class);
    target.mTextRecommendText = Utils.findRequiredViewAsType(source, R.id.tv_item_top_recommmended_text, "field 'mTextRecommendText'", TextView.class);
    // tag_label is cast to TriangleLabelView. A view of any other class under this id makes the
    // lookup throw instead of assigning a wrong type.
    target.tag_label = Utils.findRequiredViewAsType(source, R.id.tag_label, "field 'tag_label'", TriangleLabelView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageRecommendImage = null;
    target.mTextRecommendTitle = null;
    target.mTextRecommendText = null;
    target.tag_label = null;

    this.target = null;
  }
}
