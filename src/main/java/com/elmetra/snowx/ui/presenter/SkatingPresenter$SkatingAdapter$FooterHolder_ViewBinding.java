/*
 * Attaches the footer row's title view to a FooterHolder and detaches it on unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SkatingPresenter$SkatingAdapter$FooterHolder_ViewBinding<T extends SkatingPresenter.SkatingAdapter.FooterHolder>
  implements Unbinder
{
  protected T target;

  public SkatingPresenter$SkatingAdapter$FooterHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // The optional lookup yields null instead of throwing when the layout has no footer_title, so
    // any layout routed to FooterHolder can still be constructed.
    target.footer_title = Utils.findOptionalViewAsType(source, R.id.footer_title, "field 'footer_title'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.footer_title = null;
    this.target = null;
  }
}
