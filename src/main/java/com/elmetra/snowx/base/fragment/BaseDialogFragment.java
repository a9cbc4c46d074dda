/*
 * Base dialog fragment that ends page tracking on destroy if a subclass has set pageName, and
 * builds a rectangular diagonal gradient drawable for backgrounds.
 */
package com.elmetra.snowx.base.fragment;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.v4.app.DialogFragment;

import unnamed.PageTracker;

public class BaseDialogFragment extends DialogFragment {

    protected String pageName;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subclasses that leave pageName null skip the end event.
        if (pageName != null) {
            PageTracker.trackPageEnd(pageName);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Builds a rectangle drawable whose shader factory rebuilds the gradient each time the
     * drawable is resized; its initial bounds are width by height.
     */
    public Drawable createGradientDrawable(int width, int height) {
        ShapeDrawable.ShaderFactory shaderFactory = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // Insets the gradient by a quarter of the width. For 400×200 it runs from
                // (100,200) to (300,0), bottom-left toward top-right, and CLAMP holds the end
                // colors outside that span.
                int bounds = width / 4;
                LinearGradient linearGradient = new LinearGradient(
                        bounds, height,
                        width - bounds, 0,
                        0xff4a84f7, 0xff8041e8, Shader.TileMode.CLAMP);

                return linearGradient;
            }
        };

        PaintDrawable paint = new PaintDrawable();
        paint.setShape(new RectShape());
        paint.setShaderFactory(shaderFactory);
        paint.setBounds(0, 0, width, height);

        return paint;

    }
}
