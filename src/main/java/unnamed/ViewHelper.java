/*
 * Static view helpers. One turns off overscroll and fading edges, one removes a global layout
 * listener with the API-appropriate method, and one sets a diagonal gradient background once a
 * view has been laid out. The gradient helper waits for the first layout pass to learn the real
 * width and height, marks the view through its tag, then removes its listener through
 * removeLayoutListener.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

public class ViewHelper {

    public static void disableEdgeEffects(View view) {
        // setOverScrollMode exists only above Froyo, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            view.setOverScrollMode(View.OVER_SCROLL_NEVER);
            view.setHorizontalFadingEdgeEnabled(false);
            view.setVerticalFadingEdgeEnabled(false);
        }
    }

    public static void removeLayoutListener(ViewTreeObserver observer,
                                            ViewTreeObserver.OnGlobalLayoutListener victim) {
        // A ViewTreeObserver that is no longer alive throws if used, so it is skipped.
        if (observer != null && observer.isAlive()) {
            // removeOnGlobalLayoutListener exists only above Ice Cream Sandwich MR1; older levels
            // use the earlier method name.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                observer.removeOnGlobalLayoutListener(victim);
            } else {
                observer.removeGlobalOnLayoutListener(victim);
            }
        }
    }

    public static void setGradientBackgroundOnLayout(final View view) {
        final ViewTreeObserver observer = view.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Any Boolean tag, true or false, counts as already done. A non-Boolean tag is
                // overwritten with true.
                if (!(view.getTag() instanceof Boolean)) {
                    view.setBackground(
                            createGradientDrawable(view.getWidth(), view.getHeight()));
                    view.setTag(true);
                    // A fresh observer is fetched because the one captured at registration may no
                    // longer be alive.
                    removeLayoutListener(view.getViewTreeObserver(), this);
                }
            }
        });
    }

    private static Drawable createGradientDrawable(final int width, final int height) {
        ShapeDrawable.ShaderFactory sf = new ShapeDrawable.ShaderFactory() {
            @Override
            public Shader resize(int width, int height) {
                // The shader uses the size passed to resize. Example with width 400: the gradient
                // runs from (100, height) at the bottom to (300, 0) at the top and is clamped
                // beyond those points.
                int startOffset = width / 4;
                int endOffset = 0;
                int colorStart = 0xFF4A84F7;
                int colorEnd = 0xFF8041E8;

                return new LinearGradient(
                        startOffset, height, width - startOffset, endOffset,
                        colorStart, colorEnd, Shader.TileMode.CLAMP);
            }
        };

        PaintDrawable p = new PaintDrawable();
        p.setShape(new RectShape());
        p.setShaderFactory(sf);
        // The initial bounds use the view size measured at layout time.
        p.setBounds(0, 0, width, height);
        return p;
    }
}
