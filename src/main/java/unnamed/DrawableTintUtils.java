/*
 * Applies a tint colour to a Drawable: DrawableCompat above API 19, and an SRC_IN colour filter on
 * older versions.
 */
package unnamed;

import android.support.v4.graphics.drawable.DrawableCompat;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class DrawableTintUtils {
    public static void setTint(Drawable drawable, int color) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            DrawableCompat.setTint(drawable, color);
        } else {
            // mutate keeps the colour filter off other drawables that share this one's constant
            // state.
            drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
