/*
 * Wires ArticleDetailActivity's views from a root view. The constructor looks up each required
 * view by id, casts it into the target's fields, and attaches debounced click listeners that call
 * share() and like(View). unbind undoes this: it nulls the fields, removes the listeners, and
 * throws if the bindings have already been cleared.
 */
package com.elmetra.snowx.ui.detail;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelFrameLayout;
import com.elmetra.snowx.R;

public class ArticleDetailActivity_ViewBinding<T extends ArticleDetailActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener from the share view.
     */
    private View shareView;

    private View likesView;

    public ArticleDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.input_editor = Utils.findRequiredViewAsType(source, R.id.input_editor, "field 'input_editor'", AppCompatEditText.class);
        target.footer = Utils.findRequiredView(source, R.id.footer, "field 'footer'");
        target.send = Utils.findRequiredViewAsType(source, R.id.input_send, "field 'send'", TextView.class);
        View view;
        // The share view is looked up once and used both as the share field and as the share()
        // click target.
        view = Utils.findRequiredView(source, R.id.input_share, "field 'share' and method 'share'");
        target.share = Utils.castView(view, R.id.input_share, "field 'share'", FrameLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        target.likes = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'likes'", ImageView.class);
        target.rootPanel = Utils.findRequiredViewAsType(source, R.id.rootPanel, "field 'rootPanel'", KPSwitchPanelFrameLayout.class);
        // input_likes has no field. Only its click handler is bound, and the clicked view is
        // passed on to like.
        view = Utils.findRequiredView(source, R.id.input_likes, "method 'like'");
        likesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.like(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mToolbar = null;
        target.input_editor = null;
        target.footer = null;
        target.send = null;
        target.share = null;
        target.likes = null;
        target.rootPanel = null;

        shareView.setOnClickListener(null);
        shareView = null;
        likesView.setOnClickListener(null);
        likesView = null;

        this.target = null;
    }
}
