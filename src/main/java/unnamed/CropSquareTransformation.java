/*
 * A Glide bitmap transformation that crops the largest centered square out of the source. When the
 * pool has a bitmap of that size, it draws the source into it; otherwise it copies the region with
 * Bitmap.createBitmap.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class CropSquareTransformation implements Transformation<Bitmap> {
    private BitmapPool bitmapPool;
    private int offsetX;
    private int offsetY;

    public CropSquareTransformation(Context context) {
        this(Glide.get(context).getBitmapPool());
    }

    public CropSquareTransformation(BitmapPool pool) {
        this.bitmapPool = pool;
    }

    @Override
    public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
        Bitmap source = resource.get();
        // A 300x200 source gives size 200, offsetX 50 and offsetY 0.
        int size = Math.min(source.getWidth(), source.getHeight());

        // The offsets live in fields that getId() reads, so the id string reflects the last bitmap
        // transformed.
        offsetX = (source.getWidth() - size) / 2;
        offsetY = (source.getHeight() - size) / 2;

        // A source with no known config asks the pool for ARGB_8888.
        Bitmap.Config config =
                source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888;
        Bitmap result = bitmapPool.get(size, size, config);
        if (result == null) {
            result = Bitmap.createBitmap(source, offsetX, offsetY, size, size);
        } else {
            // The pooled bitmap is cleared to transparent first. The source is then drawn shifted
            // left and up by the offsets, so the centered square fills it.
            result.eraseColor(0);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(source, -offsetX, -offsetY, null);
        }

        return BitmapResource.obtain(result, bitmapPool);
    }

    @Override
    public String getId() {
        return "CropSquareTransformation(width=" + offsetX + ", height=" + offsetY + ")";
    }
}
