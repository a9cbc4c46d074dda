/*
 * Listener told when an image download starts, succeeds with a bitmap, or fails.
 */
package unnamed;

import android.graphics.Bitmap;

public interface DownloadCallback {

    void onStart(String url);

    void onSuccess(String url, Bitmap resource);

    void onFailure(String url);

}
