/*
 * Binds a ResetPasswordFragment to its layout. The constructor assigns the password layout and
 * field by id and routes clicks on the finish view to the fragment's finish() through a debouncing
 * listener. unbind() clears both fields and the listener and drops the target. A second call finds
 * target null and throws IllegalStateException.
 */
package com.elmetra.snowx.ui.auth;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class ResetPasswordFragment_ViewBinding<T extends ResetPasswordFragment> implements Unbinder {
  protected T target;

  private View finishView;

  public ResetPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mPasswordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'mPasswordLayout'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextInputEditText.class);
    // The finish view has no field, so only the view is kept here; unbind() needs it to remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.finish, "method 'finish'");
    finishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.finish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPasswordLayout = null;
    target.mPassword = null;

    finishView.setOnClickListener(null);
    finishView = null;

    this.target = null;
  }
}
