/*
 * Binds the twelve views of a HotLiveHolder, six for each of the two side-by-side entries, and
 * nulls all of them in unbind before dropping the target. The left and right lookups mirror each
 * other, so a layout change on one side needs the matching id on the other.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.SquareImageView;
import com.elmetra.snowx.R;

public class SkatingPresenter$SkatingAdapter$HotLiveHolder_ViewBinding<T extends SkatingPresenter.SkatingAdapter.HotLiveHolder>
  implements Unbinder
{
  protected T target;

  public SkatingPresenter$SkatingAdapter$HotLiveHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Both icons are cast to SquareImageView; a plain ImageView at l_icon or right_icon would make
    // the lookup throw.
    target.left_icon = Utils.findRequiredViewAsType(source, R.id.l_icon, "field 'left_icon'", SquareImageView.class);
    target.left_status = Utils.findRequiredViewAsType(source, R.id.l_status, "field 'left_status'", ImageView.class);
    target.left_audience = Utils.findRequiredViewAsType(source, R.id.l_audience, "field 'left_audience'", TextView.class);
    target.left_title = Utils.findRequiredViewAsType(source, R.id.l_title, "field 'left_title'", TextView.class);
    target.left_topic = Utils.findRequiredViewAsType(source, R.id.l_topic, "field 'left_topic'", TextView.class);
    target.left_location = Utils.findRequiredViewAsType(source, R.id.l_location, "field 'left_location'", TextView.class);
    // The right icon uses the id right_icon, not the r_ prefix its siblings use, so the layout
    // must declare exactly that id.
    target.right_icon = Utils.findRequiredViewAsType(source, R.id.right_icon, "field 'right_icon'", SquareImageView.class);
    target.right_status = Utils.findRequiredViewAsType(source, R.id.r_status, "field 'right_status'", ImageView.class);
    target.right_audience = Utils.findRequiredViewAsType(source, R.id.r_audience, "field 'right_audience'", TextView.class);
    target.right_title = Utils.findRequiredViewAsType(source, R.id.r_title, "field 'right_title'", TextView.class);
    target.right_topic = Utils.findRequiredViewAsType(source, R.id.r_topic, "field 'right_topic'", TextView.class);
    target.right_location = Utils.findRequiredViewAsType(source, R.id.r_location, "field 'right_location'", TextView.class);
  }

  @Override
  public void unbind()
  {
    // Reading the field into a local first lets the null check and the clearing act on the same
    // reference.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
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
