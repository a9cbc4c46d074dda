/*
 * Wires the view fields of a CommentAdapter.CommentHolder to the views inside its item layout, and
 * clears them again on unbind. The constructor looks up each id under the given source view, typed
 * to the field's class, and unbind drops both the field references and its own target.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CommentAdapter$CommentHolder_ViewBinding<T extends CommentAdapter.CommentHolder> implements Unbinder {
    protected T target;

    public CommentAdapter$CommentHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each required lookup fails, naming the quoted field, when the id is absent under source.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", TextView.class);
        target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws, so a binding can be cleared only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.icon = null;
        target.name = null;
        target.time = null;
        target.comment = null;
        target.delete = null;

        this.target = null;
    }
}
