/*
 * Gives out one lazily created GlideImageLoader and tests URLs for a GIF suffix.
 */
package unnamed;

import android.text.TextUtils;

public final class ImageUtils {

    public static ImageLoader getImageLoader() {
        return ImageLoaderHolder.instance;
    }

    static final class ImageLoaderHolder {
        private static final ImageLoader instance = new GlideImageLoader(BaseApplication.getAppContext());
    }

    public static boolean isGif(String url) {
        // Only .gif and .Gif count, so a.GIF gives false; null and empty strings also give false.
        return !TextUtils.isEmpty(url) && (url.endsWith(".gif") || url.endsWith(".Gif"));
    }

}
