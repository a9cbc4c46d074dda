/*
 * Draws a bitmap clipped to a rounded rectangle inset by a fixed margin. The bitmap is set as the
 * paint's shader, so drawRoundRect fills the shape with bitmap pixels. onBoundsChange recomputes
 * the rectangle that draw then uses, and alpha and colour filter go to the same paint.
 */
package unnamed;

import android.support.v4.app.FragmentPagerAdapter;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class RoundedBitmapDrawable extends Drawable {
    private final BitmapShader shader;
    private final Paint paint;
    private final RectF rect;
    private final float radius;
    private final int margin;

    public RoundedBitmapDrawable(Bitmap bm, float radius, int margin) {
        rect = new RectF();
        this.radius = radius;
        // CLAMP repeats the edge pixels wherever the rectangle extends past the bitmap.
        shader = new BitmapShader(bm, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        this.margin = margin;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Only the size of the bounds is used, measured from 0,0. For example, bounds of 100x80
        // with margin 4 give (4, 4, 96, 76).
        rect.set(margin, margin, bounds.width() - margin, bounds.height() - margin);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter FragmentPagerAdapter) {
        paint.setColorFilter(FragmentPagerAdapter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the corners outside the rounded shape stay transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
