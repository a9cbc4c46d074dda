package unnamed;

import android.widget.ImageView;

/**
 * Implementations may rewrite the URL before fetching it.
 */
public interface ImageLoader {

    void loadImage(ImageView target, String url);

    /**
     * The radius is in dp. GlideImageLoader converts it to pixels.
     */
    void loadRoundedImage(ImageView target, String url, int radius);

    void loadSizedImage(ImageView target, String url, int width, int height);

    void loadSizedRoundedImage(ImageView target, String url, int width, int height, int radius);

    void downloadImage(final String url, final DownloadCallback callback);

    void saveImage(final String url, final String destPath);

    /**
     * A defaultImage below zero selects the built-in circle placeholder.
     */
    void loadCircleImage(ImageView target, String url, int defaultImage);

}
