/*
 * Connects a ForgetPasswordFragment to its inflated layout. The constructor looks up the two input
 * layouts, the two edit texts and the send-code TextView by id and assigns them to the fragment's
 * fields, then wires clicks on get_verify_code and next to the matching fragment methods. unbind()
 * reverses this by nulling those fields and click listeners. It may run only once, because a
 * second call finds target already null and throws IllegalStateException.
 */
package com.elmetra.snowx.ui.auth;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class ForgetPasswordFragment_ViewBinding<T extends ForgetPasswordFragment> implements Unbinder {
  protected T target;

  private View getVerifyCodeView;

  private View nextView;

  public ForgetPasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.phone_layout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phone_layout'", TextInputLayout.class);
    target.verify_code_layout = Utils.findRequiredViewAsType(source, R.id.verify_code_layout, "field 'verify_code_layout'", TextInputLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextInputEditText.class);
    target.verify_code = Utils.findRequiredViewAsType(source, R.id.verify_code, "field 'verify_code'", TextInputEditText.class);
    // The get_verify_code view is both the mGetVerifyCode field and the click source for
    // get_verify_code(), so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.get_verify_code, "field 'mGetVerifyCode' and method 'get_verify_code'");
    target.mGetVerifyCode = Utils.castView(view, R.id.get_verify_code, "field 'mGetVerifyCode'", TextView.class);
    getVerifyCodeView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a double tap does not send two SMS requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.get_verify_code();
      }
    });
    // The next button has no field. Only its view is kept, so that unbind() can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.phone_layout = null;
    target.verify_code_layout = null;
    target.phone = null;
    target.verify_code = null;
    target.mGetVerifyCode = null;

    getVerifyCodeView.setOnClickListener(null);
    getVerifyCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
