/*
 * Fills the six view fields of a CourseVideoPresenter.VideoHolder from its item view and clears
 * them on unbind. Each lookup is required, so a layout missing one of the ids fails at bind time
 * with an error naming the field. share is bound as a plain View; the other fields are cast to
 * their declared types. After unbind the target is null, and a second call throws
 * IllegalStateException.
 */
package com.elmetra.snowx.ui.presenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.curtain.widget.VideoView;
import com.elmetra.snowx.R;

public class CourseVideoPresenter$VideoHolder_ViewBinding<T extends CourseVideoPresenter.VideoHolder>
        implements Unbinder {
    protected T target;

    public CourseVideoPresenter$VideoHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.live_video = Utils.findRequiredViewAsType(source, R.id.live_video, "field 'live_video'", VideoView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.course_video_title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.likes = Utils.findRequiredViewAsType(source, R.id.likes, "field 'likes'", TextView.class);
        target.comments = Utils.findRequiredViewAsType(source, R.id.comments, "field 'comments'", TextView.class);
        target.share = Utils.findRequiredView(source, R.id.share, "field 'share'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.live_video = null;
        target.title = null;
        target.content = null;
        target.likes = null;
        target.comments = null;
        target.share = null;

        this.target = null;
    }
}
