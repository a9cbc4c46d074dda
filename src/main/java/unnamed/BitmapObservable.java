/*
 * Wraps the ImageProcessor work on a bitmap in a Callable handed to Single.a, so the work runs
 * only when that callable is invoked.
 */
package unnamed;

import rx.Single;

import android.graphics.Bitmap;

import java.util.concurrent.Callable;

public class BitmapObservable {

    public static Single<ImageProcessor> toObservable(final Bitmap bitmap) {
        return Single.a(new Callable<ImageProcessor>() {
            @Override
            public ImageProcessor call() throws Exception {
                return ImageProcessor.of(bitmap).process();
            }
        });
    }
}
