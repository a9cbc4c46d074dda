/*
 * Fills a CourseHolder's recycler and header fields from its item view by id and nulls them again
 * on unbind. unbind works once per binding, because it clears target and a second call throws.
 */
package com.elmetra.snowx.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrainingAdapter$CourseHolder_ViewBinding<T extends TrainingAdapter.CourseHolder> implements Unbinder {
    protected T target;

    public TrainingAdapter$CourseHolder_ViewBinding(T target, View view) {
        this.target = target;

        // A missing id, or a view of another type, throws IllegalStateException with the quoted
        // field description.
        target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
        target.header = Utils.findRequiredViewAsType(view, R.id.header, "field 'header'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.header = null;

        this.target = null;
    }
}
