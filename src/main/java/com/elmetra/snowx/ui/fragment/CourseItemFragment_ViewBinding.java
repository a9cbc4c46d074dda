/*
 * Fills the four view fields of a CourseItemFragment by id from a source view and clears them on
 * unbind. The icon, name and desc lookups are cast to the field types. unbind nulls every field
 * and the target, so a second call throws IllegalStateException.
 */
package com.elmetra.snowx.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class CourseItemFragment_ViewBinding<T extends CourseItemFragment> implements Unbinder {
	protected T target;

	public CourseItemFragment_ViewBinding(T target, View source) {
		this.target = target;
		target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
		// The cover field is a plain View, so the untyped lookup is enough.
		target.cover = Utils.findRequiredView(source, R.id.cover, "field 'cover'");
		target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
		target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.icon = null;
		target.cover = null;
		target.name = null;
		target.desc = null;
		this.target = null;
	}
}
