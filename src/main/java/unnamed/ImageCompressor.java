/*
 * Shrinks an image file in place. compressImage rejects missing, empty or oversized files, picks a
 * sample size from the pixel bounds, decodes the bitmap and passes it to writeJpeg. writeJpeg
 * moves the original aside and re-encodes as JPEG at falling quality until the data is under a
 * size cap. It then writes the result back to the same path and restores the original if the write
 * fails.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor
{
    public static String compressImage(String path, boolean shouldCompensate) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        long len = file.length();
        // Files of 31457280 bytes or more, and empty files, return null instead of a path.
        if (len >= 31457280) {
            Logger.warn("too_big");
            return null;
        }
        if (len == 0) {
            Logger.warn("length_is_0");
            return null;
        }
    	
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        
        int originalWidth = opts.outWidth;
        int originalHeight = opts.outHeight;
        Logger.info("before compress size: w=" + originalWidth + "   h=" + originalHeight);
        
        int ratio = 1;
        // Landscape images wider than 1280 divide their width by 1280, and portrait images taller
        // than 720 divide their height by 720, using integer division. For example, 4000x3000
        // gives 4000/1280 = 3. Square images and small images keep ratio 1.
        if (originalWidth > originalHeight &&
            originalWidth > 1280) {
            ratio = opts.outWidth / 1280;
        } else if (originalWidth < originalHeight &&
            originalHeight > 720) {
            ratio = opts.outHeight / 720;
        } else {
            ratio = 1;
        }
        if (ratio <= 0) {
            ratio = 1;
        }

        Logger.info("after compress size: w=" + originalWidth + "   h=" + originalHeight);

        Matrix matrix = new Matrix();
        matrix.postScale(ratio, ratio); // 长和宽放大缩小的比例
        // The decoder uses inSampleSize as a power of two, rounded down, so a ratio of 3 decodes
        // at half size.
        opts.inSampleSize = ratio;
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            Logger.warnExecute();
            // A file that cannot be decoded returns its original path unchanged.
            return path;
        }

        path = writeJpeg(file, bitmap, shouldCompensate);
        
        return path;
    }

    /**
     * The original file is renamed away before the JPEG is written to the same path and deleted
     * once the write succeeds, so on success the returned path equals the input path. Returns null
     * if writing fails, after putting the original file back.
     */
    private static String writeJpeg(File file, Bitmap bitmap, boolean shouldCompensate) {
        File toBeDeleted = null;
        if(file.exists()) {
        	Logger.info("before compressImage file is " + file.getPath());        	
            toBeDeleted = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(toBeDeleted);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int compress = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, compress, baos);

        final int size = shouldCompensate ? 3072 : 1024;
        // Each pass encodes at the current quality before lowering it by 10, so the first pass
        // repeats quality 100 and the next uses 90. The cap is 3072 KB when shouldCompensate is
        // set and 1024 KB otherwise.
        while (baos.toByteArray().length / 1024 > size) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, compress, baos);
            compress -= 10;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            baos.writeTo(out);
        } catch (Exception e) {
            e.printStackTrace();
            restoreOriginal(file, toBeDeleted);
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    restoreOriginal(file, toBeDeleted);
                    return null;
                }
            }
        }
        if (toBeDeleted != null) {
            toBeDeleted.delete();
        }
        return file.getPath();
    }

    /**
     * Acts only when a backup exists: any partial output is deleted first so the backup can be
     * renamed back onto the original path.
     */
    private static void restoreOriginal(File file, File backup) {
        if (backup != null && backup.exists()) {
            file.delete();
            backup.renameTo(file);
        }
    }
}
