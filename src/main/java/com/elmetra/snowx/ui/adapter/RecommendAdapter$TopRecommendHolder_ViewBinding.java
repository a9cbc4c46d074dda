/*
 * Assigns the image, title, body text and corner label of a TopRecommendHolder from its row
 * layout, and unbind later clears them. All four lookups are required and typed, so a missing id
 * or a wrong widget class throws while the holder is being built. Once unbind has run, the binding
 * keeps no target, and calling unbind again throws.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.TriangleLabelView;
import com.elmetra.snowx.R;

public class RecommendAdapter$TopRecommendHolder_ViewBinding<T extends RecommendAdapter.TopRecommendHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$TopRecommendHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The ids are spelled recommmended, with three m's, and must match the layout exactly as
        // written.
        target.mImageRecommendImage = Utils.findRequiredViewAsType(
                source, R.id.iv_item_top_recommmended_image, "field 'mImageRecommendImage'", ImageView.class);
        target.mTextRecommendTitle = Utils.findRequiredViewAsType(
                source, R.id.tv_item_top_recommmended_title, "field 'mTextRecommendTitle'", TextView.class);
        target.mTextRecommendText = Utils.findRequiredViewAsType(
                source, R.id.tv_item_top_recommmended_text, "field 'mTextRecommendText'", TextView.class);
        // The label must be a TriangleLabelView, because the holder sets its primary text.
        target.tag_label = Utils.findRequiredViewAsType(
                source, R.id.tag_label, "field 'tag_label'", TriangleLabelView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind on an already cleared binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageRecommendImage = null;
        target.mTextRecommendTitle = null;
        target.mTextRecommendText = null;
        target.tag_label = null;

        this.target = null;
    }
}
