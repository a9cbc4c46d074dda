/*
 * Appends image-processing instructions to an image URL as a query string. These always strip
 * metadata and auto-orient; for non-GIFs they add an optional thumbnail size, WebP format on API
 * 19 and newer, and a 1000 KB size limit. An empty URL gives an empty string.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

public class ImageUrlBuilder {
    private String url;
    private boolean autoOrient = true;
    private boolean strip = true;
    private int interlace = 0;
    private boolean cropEnabled = false;
    private boolean webp = false;
    private boolean slim = false;
    private boolean thumbnail = false;
    private int width = 0;
    private int height = 0;
    private int sizeLimit = 1000;

    public ImageUrlBuilder(String url) {
        this.url = url;
    }

    /**
     * Turns thumbnail scaling on and cropping off. The size reaches the URL only if width or
     * height is positive.
     */
    public ImageUrlBuilder setThumbnailSize(int width, int height) {
        this.width = width;
        this.height = height;
        this.cropEnabled = false;
        this.thumbnail = true;
        return this;

    }

    public ImageUrlBuilder enableWebp() {
        this.webp = true;
        return this;
    }

    public String build() {
        String result = "";

        if (TextUtils.isEmpty(url)) {
            result = "";
        } else if (url.contains("?") || url.contains("/uploads")) { // 已带参数或路径含 /uploads 的地址原样返回
            result = url;
        } else if (slim) {
            result = url + "?imageslim";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(url).append("?").append("imageMogr2");
            if (strip) {
                builder.append("/strip");
            }
            if (autoOrient) {
                builder.append("/auto-orient");
            }

            // GIFs stop after strip and auto-orient, so they get no size, format or limit.
            if (ImageUtils.isGif(url)) {
                result = builder.toString();
            } else {
                if (interlace != 0) {
                    builder.append("/auto-interlace/1");
                }
                if (cropEnabled && (width > 0 || height > 0)) {
                    builder.append(String.format("/gravity/center/crop/%dx%d", width, height));
                }
                // Example: pic.jpg with enableWebp and a 200x100 thumbnail on API 19+ builds
                // pic.jpg?imageMogr2/strip/auto-orient/thumbnail/200x100/format/webp/size-limit/1000k!
                if (thumbnail && (width > 0 || height > 0)) {
                    builder.append(String.format("/thumbnail/%dx%d", width, height));
                }
                if (webp && Build.VERSION.SDK_INT >= 19) { // enable webp
                    builder.append("/format/webp");
                }
                if (sizeLimit > 0) {
                    builder.append(String.format("/size-limit/%dk!", sizeLimit));
                }
                result = builder.toString();
            }
        }

        return result;
    }

    /**
     * Always appends strip, WebP on API 19+ and a 2000 KB limit, whatever the url holds.
     */
    public String buildLossyUrl() {
        StringBuilder builder = new StringBuilder();
        builder.append(url).append("?").append("imageMogr2").append("/strip");
        if (Build.VERSION.SDK_INT >= 19) {
            builder.append("/format/webp");
        }

        builder.append("/size-limit/2000k!");

        return builder.toString();
    }
}
