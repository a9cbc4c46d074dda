/*
 * Connects a PhotoWallHolder to its layout. The constructor finds eight views by id, each cast to
 * the type its holder field declares, and unbind nulls those fields and then the target. The
 * avatar id fills the field named icon, so layout ids and field names do not always match.
 */
package com.elmetra.snowx.ui.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.bowtie.image.PhotoLayout;
import me.gujun.android.taggroup.TagGroup;
import com.elmetra.snowx.R;
import com.elmetra.snowx.widget.SocialView;

public class PhotoWallHolder_ViewBinding<T extends PhotoWallHolder> implements Unbinder {
    protected T target;

    public PhotoWallHolder_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view of the wrong class throws an IllegalStateException naming the
        // field, so the layout must contain all eight views.
        target.photo_wall = Utils.findRequiredViewAsType(source, R.id.photo_wall, "field 'photo_wall'", PhotoLayout.class);
        target.icon = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'icon'", ImageView.class);
        target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.tags = Utils.findRequiredViewAsType(source, R.id.tags, "field 'tags'", TagGroup.class);
        target.social = Utils.findRequiredViewAsType(source, R.id.social, "field 'social'", SocialView.class);
    }

    @Override public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind has cleared it, so a repeated call stops
        // here with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.photo_wall = null;
        target.icon = null;
        target.follow = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.tags = null;
        target.social = null;

        this.target = null;
    }
}
