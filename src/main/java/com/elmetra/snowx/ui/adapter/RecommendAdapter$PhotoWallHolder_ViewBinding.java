/*
 * Assigns the ten view fields a PhotoWallHolder needs: the photo grid, author avatar and follow
 * icon, name, time, text, counters, share button and tag chips. Every lookup is required, so a
 * layout without one of these ids stops construction with an exception. unbind nulls all ten
 * fields and then the target, and it may be called only once.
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

public class RecommendAdapter$PhotoWallHolder_ViewBinding<T extends RecommendAdapter.PhotoWallHolder>
        implements Unbinder {
    protected T target;

    public RecommendAdapter$PhotoWallHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The grid must be the PhotoLayout widget, because the holder calls its sizing and
        // item-click methods.
        target.photo_wall = Utils.findRequiredViewAsType(
                source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
        target.icon = Utils.findRequiredViewAsType(
                source, R.id.icon, "field 'icon'", ImageView.class);
        target.follow = Utils.findRequiredViewAsType(
                source, R.id.follow, "field 'follow'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(
                source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(
                source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(
                source, R.id.content, "field 'content'", TextView.class);
        target.likes = Utils.findRequiredViewAsType(
                source, R.id.likes, "field 'likes'", TextView.class);
        target.comments = Utils.findRequiredViewAsType(
                source, R.id.comments, "field 'comments'", TextView.class);
        // share is found without a type check, so any view class at that id is accepted.
        target.share = Utils.findRequiredView(
                source, R.id.share, "field 'share'");
        // The tag chips must be a TagGroup, since the holder sets tag strings and a tag click
        // listener on it.
        target.tags = Utils.findRequiredViewAsType(
                source, R.id.tags, "field 'tags'", TagGroup.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // This guard makes a repeated unbind fail with IllegalStateException.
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
