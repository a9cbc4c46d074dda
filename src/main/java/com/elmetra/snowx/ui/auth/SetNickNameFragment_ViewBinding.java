/*
 * Connects SetNickNameFragment's three view fields and its finish() click to the views of an
 * inflated layout, and undoes that on unbind(). Each lookup is required, so a layout lacking one
 * of the ids fails while the binding is built.
 */
package com.elmetra.snowx.ui.auth;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.CleanableEditText;

public class SetNickNameFragment_ViewBinding<T extends SetNickNameFragment> implements Unbinder {
  protected T target;

  private View finishView;

  public SetNickNameFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.nick_layout = Utils.findRequiredViewAsType(source, R.id.nick_layout, "field 'nick_layout'", TextInputLayout.class);
    target.nick_name = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nick_name'", CleanableEditText.class);
    target.sex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'sex'", AppCompatSpinner.class);
    // Only the click target is kept in a field, because unbind() must later remove its listener.
    finishView = Utils.findRequiredView(source, R.id.finish, "method 'finish'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap calls finish() once.
    finishView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nick_layout = null;
    target.nick_name = null;
    target.sex = null;

    finishView.setOnClickListener(null);
    finishView = null;

    this.target = null;
  }
}
