/*
 * Assigns the twelve view fields of a HotLiveHolder, six for a left card and six for a right card,
 * from one row layout. Each lookup is required, so the layout has to hold all twelve ids with the
 * expected widget types or the constructor throws. unbind nulls every field and then drops the
 * target, after which a second call throws. The two groups mirror each other field for field,
 * which keeps the holder's left and right code symmetric.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.SquareImageView;
import com.elmetra.snowx.R;

public class RecommendAdapter$HotLiveHolder_ViewBinding<T extends RecommendAdapter.HotLiveHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$HotLiveHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The left card's views all come from ids with the l_ prefix, and each field is checked
        // against its expected class as it is found.
        target.left_icon = Utils.findRequiredViewAsType(
                source, R.id.l_icon, "field 'left_icon'", SquareImageView.class);
        target.left_status = Utils.findRequiredViewAsType(
                source, R.id.l_status, "field 'left_status'", ImageView.class);
        target.left_audience = Utils.findRequiredViewAsType(
                source, R.id.l_audience, "field 'left_audience'", TextView.class);
        target.left_title = Utils.findRequiredViewAsType(
                source, R.id.l_title, "field 'left_title'", TextView.class);
        target.left_topic = Utils.findRequiredViewAsType(
                source, R.id.l_topic, "field 'left_topic'", TextView.class);
        target.left_location = Utils.findRequiredViewAsType(
                source, R.id.l_location, "field 'left_location'", TextView.class);

        // Unlike its neighbours, the right icon is looked up by right_icon rather than an r_ id,
        // so the layout must use that exact id for this field.
        target.right_icon = Utils.findRequiredViewAsType(
                source, R.id.right_icon, "field 'right_icon'", SquareImageView.class);
        target.right_status = Utils.findRequiredViewAsType(
                source, R.id.r_status, "field 'right_status'", ImageView.class);
        target.right_audience = Utils.findRequiredViewAsType(
                source, R.id.r_audience, "field 'right_audience'", TextView.class);
        target.right_title = Utils.findRequiredViewAsType(
                source, R.id.r_title, "field 'right_title'", TextView.class);
        target.right_topic = Utils.findRequiredViewAsType(
                source, R.id.r_topic, "field 'right_topic'", TextView.class);
        target.right_location = Utils.findRequiredViewAsType(
                source, R.id.r_location, "field 'right_location'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, so after unbind the holder keeps no
        // references to the row's views.
        target.left_icon = null;
        target.left_status = null;
        target.left_audience = null;
        target.left_title = null;
        target.left_topic = null;
        target.left_location = null;
        target.right_icon = null;
        target.right_status = null;
        target.right_audience = null;
        target.right_title = null;
        target.right_topic = null;
        target.right_location = null;

        this.target = null;
    }
}
