/*
 * Assigns the nine views of a VideoHolder to the holder's fields when constructed: the video
 * player plus the author, text and counter views. unbind nulls each of them again.
 */
package com.elmetra.snowx.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class TrainingAdapter$VideoHolder_ViewBinding<T extends TrainingAdapter.VideoHolder> implements Unbinder {
    protected T target;

    public TrainingAdapter$VideoHolder_ViewBinding(T target, View view) {
        this.target = target;

        // The player must be the VideoView class imported here; a view of any other class under
        // this id makes the required lookup throw IllegalStateException.
        target.live_video = Utils.findRequiredViewAsType(view, R.id.live_video, "field 'live_video'", VideoView.class);
        target.icon = Utils.findRequiredViewAsType(view, R.id.icon, "field 'icon'", ImageView.class);
        target.follow = Utils.findRequiredViewAsType(view, R.id.follow, "field 'follow'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(view, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(view, R.id.content, "field 'content'", TextView.class);
        target.likes = Utils.findRequiredViewAsType(view, R.id.likes, "field 'likes'", TextView.class);
        target.comments = Utils.findRequiredViewAsType(view, R.id.comments, "field 'comments'", TextView.class);
        // share is looked up without a type, so it only has to exist.
        target.share = Utils.findRequiredView(view, R.id.share, "field 'share'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind works once: target is cleared at the end, so the next call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.live_video = null;
        target.icon = null;
        target.follow = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.likes = null;
        target.comments = null;
        target.share = null;

        this.target = null;
    }
}
