/*
 * Binds the image, title, text and triangle label fields of a TopRecommendHolder to views found by
 * id in the given root, and clears them in unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.TriangleLabelView;
import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$TopRecommendHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.TopRecommendHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$TopRecommendHolder_ViewBinding(T target, View view) {
    this.target = target;

    // The ids are used exactly as spelled in the resource; each lookup throws, quoting the field,
    // when the id is absent or the view is not the expected class.
    target.mImageRecommendImage = Utils.findRequiredViewAsType(view, R.id.iv_item_top_recommmended_image, "field 'mImageRecommendImage'", ImageView.class);
    target.mTextRecommendTitle = Utils.findRequiredViewAsType(view, R.id.tv_item_top_recommmended_title, "field 'mTextRecommendTitle'", TextView.class);
    target.mTextRecommendText = Utils.findRequiredViewAsType(view, R.id.tv_item_top_recommmended_text, "field 'mTextRecommendText'", TextView.class);
    target.tag_label = Utils.findRequiredViewAsType(view, R.id.tag_label, "field 'tag_label'", TriangleLabelView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageRecommendImage = null;
    target.mTextRecommendTitle = null;
    target.mTextRecommendText = null;
    target.tag_label = null;

    this.target = null;
  }
}
