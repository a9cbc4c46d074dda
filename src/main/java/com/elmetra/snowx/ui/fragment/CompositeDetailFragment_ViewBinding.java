/*
 * ButterKnife view binding for CompositeDetailFragment. The constructor looks up each required
 * view in source by id and assigns it to the matching fragment field. unbind nulls those fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.elmetra.snowx.ui.fragment;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.android.widget.refresh.RecyclerRefreshLayout;
import com.elmetra.bowtie.image.PhotoLayout;
import com.elmetra.snow.widget.Fit169ImageView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;

public class CompositeDetailFragment_ViewBinding<T extends CompositeDetailFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws if a view is missing or of the wrong type, so the layout must
   * contain every id listed here.
   */
  public CompositeDetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRecyclerRefreshLayout'", RecyclerRefreshLayout.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", NestedScrollView.class);
    target.mPhotoLayout = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'mPhotoLayout'", PhotoLayout.class);
    target.mCover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mCover'", Fit169ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.source, "field 'source'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // The plain lookup is used because summary_container is declared as View and needs no cast.
    target.summary_container = Utils.findRequiredView(source, R.id.summary_container, "field 'summary_container'");
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.webContainer = Utils.findRequiredViewAsType(source, R.id.webContainer, "field 'webContainer'", FrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecyclerView'", RecyclerView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerRefreshLayout = null;
    target.container = null;
    target.mPhotoLayout = null;
    target.mCover = null;
    target.title = null;
    target.source = null;
    target.icon = null;
    target.follow = null;
    target.name = null;
    target.summary_container = null;
    target.summary = null;
    target.webContainer = null;
    target.mRecyclerView = null;
    target.tags = null;

    // Clearing target is what makes a repeated unbind fail fast.
    this.target = null;
  }
}
