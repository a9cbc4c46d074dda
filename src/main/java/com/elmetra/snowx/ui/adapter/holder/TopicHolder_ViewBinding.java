/*
 * Connects a TopicHolder to its layout by filling icon, title and topic by id, each with the type
 * its field declares. unbind nulls all three fields and the target, and it throws if called again.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TopicHolder_ViewBinding<T extends TopicHolder> implements Unbinder {
    protected T target;

    public TopicHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if its id is missing from
        // the inflated view.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.title = null;
        target.topic = null;

        this.target = null;
    }
}
