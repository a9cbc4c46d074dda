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

    /** The shared loader, for the screens that ask the interface for it. */
    static ImageLoader getInstance() {
        return ImageUtils.getImageLoader();
    }

    /** Shows url in target. */
    void display(ImageView target, String url);

    /**
     * Shows url in target. A resource id as the third argument is the placeholder; a small number
     * is the corner radius in dp.
     */
    void display(ImageView target, String url, int placeholderOrRadius);

    void display(ImageView target, String url, int width, int height);

    void display(ImageView target, String url, int width, int height, int radius);

    void load(ImageView target, String url);

    void load(ImageView target, String url, int placeholderOrRadius);

    void loadImage(ImageView target, String url, int placeholder);

    /** A round avatar with the default avatar behind it. */
    void loadAvatar(ImageView target, String url);

}
