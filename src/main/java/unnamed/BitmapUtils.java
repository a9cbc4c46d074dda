/*
 * Stateless helpers that turn a Drawable into a Bitmap, write a Bitmap to a PNG file, and encode a
 * Bitmap as PNG bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static Bitmap toBitmap(Drawable drawable) {
        int width;
        int height;
        Bitmap bitmap;
        // A BitmapDrawable already holds a bitmap, so that bitmap is returned directly instead of
        // being redrawn.
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
        } else {
            width = drawable.getIntrinsicWidth();
            // Drawables without an intrinsic size report zero or a negative value such as -1. Each
            // dimension is clamped to at least 1, giving a 1x1 bitmap instead of a createBitmap
            // failure.
            width = width <= 0 ? 1 : width;
            height = drawable.getIntrinsicHeight();
            height = height <= 0 ? 1 : height;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds must cover the whole canvas; otherwise the drawable would draw at its
            // previous bounds.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }

        return bitmap;
    }

    /**
     * Deletes any existing file first, then returns the given path on success and null when
     * opening or writing the file fails.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String _file) {
        FileOutputStream fos = null;
        try {
            File file = new File(_file);
            if (file.exists()) {
                file.delete();
            }

            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (java.io.IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return _file;
    }

    public static byte[] bitmapToBytes(Bitmap bmp, boolean recycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 80, baos);

        // Recycling happens only after compress, because a recycled bitmap can no longer be
        // encoded. Callers that pass true must not use bmp afterwards.
        if (recycle) {
            bmp.recycle();
        }

        byte[] bis = baos.toByteArray();

        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bis;
    }
}
