/*
 * Fills the twelve view fields of a HotLiveHolder, six for a left card and six for a right card,
 * from views found by id in the given root, and nulls the same twelve in unbind. The stored holder
 * is dropped last, so unbind can run only once.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.SquareImageView;
import com.elmetra.snowx.R;

public class RecommendPresenter$RecommendAdapter$HotLiveHolder_ViewBinding<T extends RecommendPresenter.RecommendAdapter.HotLiveHolder> implements Unbinder {
  protected T target;

  public RecommendPresenter$RecommendAdapter$HotLiveHolder_ViewBinding(T target, View view) {
    this.target = target;

    // Left-card fields come from l_-prefixed ids; each lookup throws, citing the quoted field
    // name, when the view is missing or of another class.
    target.left_icon = Utils.findRequiredViewAsType(view, R.id.l_icon, "field 'left_icon'", SquareImageView.class);
    target.left_status = Utils.findRequiredViewAsType(view, R.id.l_status, "field 'left_status'", ImageView.class);
    target.left_audience = Utils.findRequiredViewAsType(view, R.id.l_audience, "field 'left_audience'", TextView.class);
    target.left_title = Utils.findRequiredViewAsType(view, R.id.l_title, "field 'left_title'", TextView.class);
    target.left_topic = Utils.findRequiredViewAsType(view, R.id.l_topic, "field 'left_topic'", TextView.class);
    target.left_location = Utils.findRequiredViewAsType(view, R.id.l_location, "field 'left_location'", TextView.class);
    // The right icon comes from the id right_icon, while the other five right-card fields use
    // r_-prefixed ids, so renaming either kind of id in the layout must be mirrored here.
    target.right_icon = Utils.findRequiredViewAsType(view, R.id.right_icon, "field 'right_icon'", SquareImageView.class);
    target.right_status = Utils.findRequiredViewAsType(view, R.id.r_status, "field 'right_status'", ImageView.class);
    target.right_audience = Utils.findRequiredViewAsType(view, R.id.r_audience, "field 'right_audience'", TextView.class);
    target.right_title = Utils.findRequiredViewAsType(view, R.id.r_title, "field 'right_title'", TextView.class);
    target.right_topic = Utils.findRequiredViewAsType(view, R.id.r_topic, "field 'right_topic'", TextView.class);
    target.right_location = Utils.findRequiredViewAsType(view, R.id.r_location, "field 'right_location'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind sees the null left by the first one and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left_icon = null;
    target.left_status = null;
    target.left_audience = null;
    target.left_title = null;
    target.left_topic = null;
    target.left_location = null;
    target.right_icon = null;
    target.right_status = null;
    target.right_audience = null;
    target.right_title = null;
    target.right_topic = null;
    target.right_location = null;

    this.target = null;
  }
}
