/*
 * Binds a TopicHolder's icon, title and topic fields to views by id in the given root, and in
 * unbind nulls them and then the held holder.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$TopicHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.TopicHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$TopicHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Each lookup throws, citing the quoted field, when its id is missing or holds a view of
    // another class.
    target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    target.topic = Utils.findRequiredViewAsType(view, R.id.topic, "field 'topic'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind meets the null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;
    target.topic = null;

    this.target = null;
  }
}
