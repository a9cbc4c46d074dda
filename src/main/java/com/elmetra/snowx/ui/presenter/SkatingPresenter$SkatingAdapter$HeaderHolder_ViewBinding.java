/*
 * Looks up a HeaderHolder's divider and title on construction and clears both in unbind, which may
 * run once.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SkatingPresenter$SkatingAdapter$HeaderHolder_ViewBinding<T extends SkatingPresenter.SkatingAdapter.HeaderHolder>
  implements Unbinder
{
  protected T target;

  public SkatingPresenter$SkatingAdapter$HeaderHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // The divider is fetched without a type, so any view class fits; HeaderHolder only sets its
    // background colour and visibility.
    target.header_space = Utils.findRequiredView(source, R.id.header_divider, "field 'header_space'");
    target.header_title = Utils.findRequiredViewAsType(source, R.id.header_title, "field 'header_title'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.header_space = null;
    target.header_title = null;
    this.target = null;
  }
}
