/*
 * Contract for sized image loading into views, per-URL cache clearing and cache directory access.
 */
package unnamed;

import android.widget.ImageView;

import java.io.File;

public interface ImageLoader2 {

    void loadInto(ImageView imageView, String url, int w, int h);

    void clearCache(String url);

    File getCacheDir();
}
