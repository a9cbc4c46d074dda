/*
 * Connects a UserRecommendHolder to its nested RecyclerView and header text, and clears both in
 * unbind.
 */
package com.elmetra.snowx.ui.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SkatingPresenter$SkatingAdapter$PhotoWallHolder$UserRecommendHolder_ViewBinding<T extends SkatingPresenter.SkatingAdapter.PhotoWallHolder.UserRecommendHolder>
  implements Unbinder
{
  protected T target;

  public SkatingPresenter$SkatingAdapter$PhotoWallHolder$UserRecommendHolder_ViewBinding(T target, View source)
  {
    this.target = target;
    // Both lookups are required, so the layout must contain a RecyclerView at recycler and a
    // TextView at header, or construction throws.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
  }

  @Override
  public void unbind()
  {
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.recyclerView = null;
    target.header = null;
    this.target = null;
  }
}
