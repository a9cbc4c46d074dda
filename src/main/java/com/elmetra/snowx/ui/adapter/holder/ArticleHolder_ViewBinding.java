/*
 * Looks up the four views named by ArticleHolder's @BindView fields inside the source view and
 * assigns them to the holder; unbind sets them back to null.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snow.widget.FitImageView;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;

public class ArticleHolder_ViewBinding<T extends ArticleHolder> implements Unbinder {
  protected T target;

  public ArticleHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type. The quoted
    // field name is used only in that error message.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FitImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target is nulled at the end of the first unbind, calling unbind a second time
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.title = null;
    target.content = null;
    target.tags = null;

    this.target = null;
  }
}
