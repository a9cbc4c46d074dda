/*
 * Binds a TopicHolder's icon, title and topic views and releases them in unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SkatingPresenter$SkatingAdapter$TopicHolder_ViewBinding<T extends SkatingPresenter.SkatingAdapter.TopicHolder>
  implements Unbinder
{
  protected T target;

  public SkatingPresenter$SkatingAdapter$TopicHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Lookups search only within source, so the generic ids icon and title resolve to this row's
    // own views even though other row layouts reuse icon.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.icon = null;
    target.title = null;
    target.topic = null;
    this.target = null;
  }
}
