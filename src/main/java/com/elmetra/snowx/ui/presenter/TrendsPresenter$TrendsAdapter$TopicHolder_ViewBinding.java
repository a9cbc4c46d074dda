/*
 * Stores the icon, title and topic views of a topic holder from its item view and releases them in
 * unbind(). The ids icon and title are also used in other holder layouts, but each lookup searches
 * only its own source view.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class TrendsPresenter$TrendsAdapter$TopicHolder_ViewBinding<T extends TrendsPresenter.TrendsAdapter.TopicHolder> implements Unbinder {
  protected T target;

  public TrendsPresenter$TrendsAdapter$TopicHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here rather than silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.topic = null;

    this.target = null;
  }
}
