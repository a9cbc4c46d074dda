/*
 * Looks up the ten views a PhotoWallHolder uses, from the photo grid and follow icon through the
 * counters to the tag group, and assigns them to the holder's fields. unbind nulls them all again
 * and can run only once per instance.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.bowtie.image.PhotoLayout;

public class TrainingAdapter$PhotoWallHolder_ViewBinding<T extends TrainingAdapter.PhotoWallHolder> implements Unbinder {
    protected T target;

    public TrainingAdapter$PhotoWallHolder_ViewBinding(T target, View view) {
        this.target = target;

        // Each required lookup throws IllegalStateException naming the field if its id is absent
        // from the row layout or the view has another type, so the layout must hold all ten ids.
        target.photo_wall = Utils.findRequiredViewAsType(view, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.follow = Utils.findRequiredViewAsType(view, R.id.follow, "field 'follow'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        target.likes = Utils.findRequiredViewAsType(view, R.id.likes, "field 'likes'", TextView.class);
        target.comments = Utils.findRequiredViewAsType(view, R.id.comments, "field 'comments'", TextView.class);
        // share is fetched as a plain View with no type check, so any kind of view with this id is
        // accepted.
        target.share = Utils.findRequiredView(view, R.id.share, "field 'share'");
        target.tags = Utils.findRequiredViewAsType(view, R.id.tags, "field 'tags'", TagGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled last, so a repeated call reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photo_wall = null;
        target.icon = null;
        target.follow = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.likes = null;
        target.comments = null;
        target.share = null;
        target.tags = null;

        this.target = null;
    }
}
