/*
 * Holds eight channel names and eight logo drawables in parallel arrays, where the same index
 * pairs a name with its logo. hideChannelLogo resolves the channel, which fills the cache and may
 * save it, then always hides the given view.
 */
package unnamed;

import com.elmetra.snowx.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.elmetra.snowx.R;

public class ChannelLogo {
    private static final int LOGO_RES_IDS[] = new int[] {
            R.drawable.channel_xiaomi,
            R.drawable.channel_logo_anzhi,
            R.drawable.channel_logo_baidu,
            R.drawable.channel_logo_huawei,
            R.drawable.channel_logo_lenovo,
            R.drawable.channel_logo_myapp,
            R.drawable.channel_logo_taobao,
            R.drawable.channel_qh360,
    };

    private static final String CHANNEL_NAMES[] = new String[] {
            "xiaomi",
            "anzhi",
            "baidu",
            "huawei",
            "lenovo",
            "myapp",
            "taobao",
            "qh360",
    };

    public static void hideChannelLogo(Context context, ImageView imageView) {
        ChannelHelper.getChannel(context);
        imageView.setVisibility(View.GONE);
    }
}
