/*
 * Binds the label and checkbox of a TopicAdapter.TagHolder from its row view and nulls them on
 * unbind, so the holder releases both views.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.MaterialCheckBox;
import com.elmetra.snowx.R;

public class TopicAdapter$TagHolder_ViewBinding<T extends TopicAdapter.TagHolder> implements Unbinder {
  protected T target;

  public TopicAdapter$TagHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a row layout missing either id fails when the holder is bound.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", MaterialCheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.checkBox = null;

    this.target = null;
  }
}
