/*
 * Assigns a TopicHolder's icon, title and topic views from its row layout, and unbind nulls them
 * once. A missing id or a wrong widget class makes the constructor throw.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendAdapter$TopicHolder_ViewBinding<T extends RecommendAdapter.TopicHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$TopicHolder_ViewBinding(T target, View source) {
        this.target = target;

        // icon, title and topic are common ids that other row layouts also use, so each lookup
        // only searches within this row's source view.
        target.icon = Utils.findRequiredViewAsType(
                source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(
                source, R.id.title, "field 'title'", TextView.class);
        target.topic = Utils.findRequiredViewAsType(
                source, R.id.topic, "field 'topic'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.title = null;
        target.topic = null;

        this.target = null;
    }
}
