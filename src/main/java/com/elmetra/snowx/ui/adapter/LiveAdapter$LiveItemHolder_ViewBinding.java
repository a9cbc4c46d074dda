/*
 * Fills the fourteen view fields of a LiveItemHolder from the row view passed to the constructor,
 * seven for the left card and seven for the right, and clears them again in unbind. Each lookup
 * goes through findRequiredView or findRequiredViewAsType, which fail when the id is absent or the
 * view has another class; the text argument names the field in that failure message. unbind checks
 * target first and then sets it to null, so it may run only once per binding.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.SquareImageView;
import com.elmetra.snowx.R;

public class LiveAdapter$LiveItemHolder_ViewBinding<T extends LiveAdapter.LiveItemHolder>
    implements Unbinder {
  protected T target;

  public LiveAdapter$LiveItemHolder_ViewBinding(T target, View source) {
    this.target = target;

    // left and right stay plain Views because LiveAdapter uses them only as click sources and as
    // the shared element handed to openLive.
    target.left = Utils.findRequiredView(source, R.id.left, "field 'left'");
    target.left_icon = Utils.findRequiredViewAsType(source, R.id.l_icon, "field 'left_icon'", SquareImageView.class);
    target.left_status = Utils.findRequiredViewAsType(source, R.id.l_status, "field 'left_status'", ImageView.class);
    target.left_audience = Utils.findRequiredViewAsType(source, R.id.l_audience, "field 'left_audience'", TextView.class);
    target.left_title = Utils.findRequiredViewAsType(source, R.id.l_title, "field 'left_title'", TextView.class);
    target.left_topic = Utils.findRequiredViewAsType(source, R.id.l_topic, "field 'left_topic'", TextView.class);
    target.left_location = Utils.findRequiredViewAsType(source, R.id.l_location, "field 'left_location'", TextView.class);
    target.right = Utils.findRequiredView(source, R.id.right, "field 'right'");
    // The right icon is looked up by the id right_icon, while the other right-side views use the
    // r_ prefix.
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", SquareImageView.class);
    target.right_status = Utils.findRequiredViewAsType(source, R.id.r_status, "field 'right_status'", ImageView.class);
    target.right_audience = Utils.findRequiredViewAsType(source, R.id.r_audience, "field 'right_audience'", TextView.class);
    target.right_title = Utils.findRequiredViewAsType(source, R.id.r_title, "field 'right_title'", TextView.class);
    target.right_topic = Utils.findRequiredViewAsType(source, R.id.r_topic, "field 'right_topic'", TextView.class);
    target.right_location = Utils.findRequiredViewAsType(source, R.id.r_location, "field 'right_location'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.left = null;
    target.left_icon = null;
    target.left_status = null;
    target.left_audience = null;
    target.left_title = null;
    target.left_topic = null;
    target.left_location = null;
    target.right = null;
    target.right_icon = null;
    target.right_status = null;
    target.right_audience = null;
    target.right_title = null;
    target.right_topic = null;
    target.right_location = null;

    this.target = null;
  }
}
