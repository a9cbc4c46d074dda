/*
 * Binds the label, checkbox and edit box of a ReportAdapter.TagHolder from its row view and clears
 * them on unbind, so the holder drops those view references.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.MaterialCheckBox;
import com.elmetra.snowx.R;

public class ReportAdapter$TagHolder_ViewBinding<T extends ReportAdapter.TagHolder> implements Unbinder {
  protected T target;

  public ReportAdapter$TagHolder_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups are required, so a row layout missing any of these ids fails at bind time
    // instead of leaving a null field.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'checkBox'", MaterialCheckBox.class);
    target.reportText = Utils.findRequiredViewAsType(source, R.id.report_edit, "field 'reportText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.text = null;
    target.checkBox = null;
    target.reportText = null;

    this.target = null;
  }
}
