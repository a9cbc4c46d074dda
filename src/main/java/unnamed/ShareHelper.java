package unnamed;

import android.content.Intent;

import com.elmetra.snowx.SnowXApp;

/**
 * Shares a text (a video's address) through the apps the device offers for plain text.
 */
public class ShareHelper {

    public static void share(String shareData) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareData);
        Intent chooser = Intent.createChooser(send, "分享到").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        SnowXApp.getAppContext().startActivity(chooser);
    }
}
