/*
 * Exposes app and device details to web pages through a JavaScript interface. getClientInfo builds
 * a JSON string holding the package name, the resolved channel, a fixed version number 10102, the
 * OS type and the Android release. Each of the other bridge methods takes no action; they return
 * false or nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.JavascriptInterface;

import com.elmetra.snowx.SnowXApp;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientInfoBridge {

    @JavascriptInterface
    public String getClientInfo() {
        Context context = SnowXApp.getContext();
        String packageName = context.getPackageName();
        String channel = ChannelHelper.getChannel(context);
        JSONObject jsonObject = new JSONObject();
        // If a put throws, the keys added before it are still returned, so the caller can get
        // partial JSON.
        try {
            jsonObject.put("packageName", packageName);
            jsonObject.put("channel", channel);
            jsonObject.put("version", 10102);
            jsonObject.put("osType", "android");
            jsonObject.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @JavascriptInterface
    public boolean openIntent(String scheme, String url) {
        return false;
    }

    @JavascriptInterface
    public boolean openUrl(String url) {
        return false;
    }

    @JavascriptInterface
    public boolean clearHistory() {
        return false;
    }

    @JavascriptInterface
    public void close() {
    }

    @JavascriptInterface
    public void resize(int height) {
    }

    @JavascriptInterface
    public void popupLoginDialog() {
    }

}
