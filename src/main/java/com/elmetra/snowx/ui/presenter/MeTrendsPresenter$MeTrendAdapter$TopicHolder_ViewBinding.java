/*
 * Assigns the topic row holder's icon, title and topic text views from its root view when it is
 * built. unbind nulls them and the stored holder, and it throws if called again.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class MeTrendsPresenter$MeTrendAdapter$TopicHolder_ViewBinding<T extends MeTrendsPresenter.MeTrendAdapter.TopicHolder> implements Unbinder {
  protected T target;

  public MeTrendsPresenter$MeTrendAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    // All three lookups are required, so any missing id fails when the holder is created, not
    // later when bind writes to the views.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.topic = null;

    this.target = null;
  }
}
