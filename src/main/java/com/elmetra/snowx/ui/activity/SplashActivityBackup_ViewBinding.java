/*
 * Binds the views of SplashActivityBackup: the constructor looks up five views by id in the source
 * view and stores them in the target's fields, and unbind nulls them again. Every lookup here is
 * required, so a missing id fails while binding rather than leaving a null field.
 */
package com.elmetra.snowx.ui.activity;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elmetra.snowx.R;

public class SplashActivityBackup_ViewBinding<T extends SplashActivityBackup> implements Unbinder {


    protected T target;

    public SplashActivityBackup_ViewBinding(T target, View source) {
        this.target = target;

        target.splash_t = Utils.findRequiredView(source, R.id.splash_t, "field 'splash_t'");
        target.splash_i_b = Utils.findRequiredViewAsType(source, R.id.splash_i_b, "field 'splash_i_b'", CardView.class);
        target.splash_i = Utils.findRequiredView(source, R.id.splash_i, "field 'splash_i'");
        target.splash_i_container = Utils.findRequiredView(source, R.id.splash_i_container, "field 'splash_i_container'");
        target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind can run only once. A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.splash_t = null;
        target.splash_i_b = null;
        target.splash_i = null;
        target.splash_i_container = null;
        target.channel = null;

        // Clearing the target reference as well lets the activity be collected even if this binder
        // outlives it.
        this.target = null;
    }
}
