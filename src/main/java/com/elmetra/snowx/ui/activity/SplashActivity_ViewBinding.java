/*
 * Binds SplashActivity's views from a source view and clears them on unbind. The root view and the
 * image view are required. The skip label and the channel logo are optional, so either can be left
 * null, and the activity's countdown checks the label for null.
 */
package com.elmetra.snowx.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {


    protected T target;

    public SplashActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
        target.ignore = Utils.findOptionalViewAsType(source, R.id.ignore, "field 'ignore'", TextView.class);
        target.channel = Utils.findOptionalViewAsType(source, R.id.channel, "field 'channel'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.root = null;
        target.icon = null;
        target.ignore = null;
        target.channel = null;

        this.target = null;
    }
}
