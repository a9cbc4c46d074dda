/*
 * A WebView client that blocks advertising hosts, sends two custom URL schemes to other apps and
 * reports the page height back to the page's bridge. Navigations and resource loads both pass the
 * URL through the same host check. Blocked resource loads get an empty response and blocked
 * navigations are swallowed. Each SSL error cancels the load.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UrlInterceptClient extends WebViewClient {

    private static HashMap<String, String> HEADERS = new HashMap<>();
    /**
     * Entries are matched as substrings of the whole lowercased URL, not only its host, so a match
     * in a path or query string blocks the URL too.
     */
    private static ArrayList<String> BLOCKED_HOSTS = new ArrayList<>();

    static {
        HEADERS.put("Cache-Control", "max-age=86400");
        BLOCKED_HOSTS.add("cps.youku.com");
        BLOCKED_HOSTS.add("pay.youku.com");
        BLOCKED_HOSTS.add("vip.youku.com");
        BLOCKED_HOSTS.add("atm.youku.com");
        BLOCKED_HOSTS.add("admaster.com");
        BLOCKED_HOSTS.add("ad.api.3g.youku.com");
        BLOCKED_HOSTS.add("ad.api.3g.tudou.com");
        BLOCKED_HOSTS.add("sax.sina.cn");
        BLOCKED_HOSTS.add("tanx.com");
        BLOCKED_HOSTS.add("ads.genieessp.com");
        BLOCKED_HOSTS.add("ad.unimhk.com");
        BLOCKED_HOSTS.add("cpro.baidustatic.com");
        BLOCKED_HOSTS.add("m.simaba.taobao.com");
        BLOCKED_HOSTS.add("ads.yahoo.com");
        BLOCKED_HOSTS.add("ib.adnxs.com");
        BLOCKED_HOSTS.add("lives.l.qq.com");
        BLOCKED_HOSTS.add("ark.letv.com");
        BLOCKED_HOSTS.add("asimgs.pplive.cn");
        BLOCKED_HOSTS.add("agn.aty.sohu.com");
        BLOCKED_HOSTS.add("nsclick.baidu.com");
        BLOCKED_HOSTS.add("pos.baidu.com");
        BLOCKED_HOSTS.add("cbjs.baidu.com");
        BLOCKED_HOSTS.add("cpro.baidu.com");
        BLOCKED_HOSTS.add("s.lianmeng.360.cn");
        BLOCKED_HOSTS.add("union.sogou.com");
    }

    UrlInterceptClient() {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean blocked = false;
        try {
            // Any exception from the handling returns false, so the WebView goes ahead and loads
            // the URL itself.
            blocked = handleSpecialUrl(view, url);
        } catch (Exception ignored) {
        }
        return blocked;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        boolean shouldBlock = isBlockedAd(url);

        if (!shouldBlock) {
            return super.shouldInterceptRequest(view, url);
        } else {
            // An empty response with no MIME type, encoding or data keeps the blocked resource
            // from loading.
            return new WebResourceResponse(null, null, null);
        }
    }

    private boolean isBlockedAd(String url) {
        if (!TextUtils.isEmpty(url)) {
            String host = url.toLowerCase();
            for (String str : BLOCKED_HOSTS) {
                if (host.contains(str)) {
                    Logger.detail(host);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (view != null) {
            // After each load the page measures its body height and passes it to resize on the
            // object it exposes as android.
            view.loadUrl("javascript:android.resize(document.body.getBoundingClientRect().height)");
        }
        super.onPageFinished(view, url);
    }

    private boolean handleSpecialUrl(WebView view, String url) throws Exception {
        // 如果是mqqwpa协议，拉起QQ客户端聊天界面
        if (url != null && url.startsWith("mqqwpa://")) {
            Context context = view.getContext();
            if (context != null) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                String uinKey = "uin";
                HashMap<String, String> params = parseQuery(url.substring(url.indexOf("?") + 1, url.length()));

                String uin = params.get(uinKey);
                intent.setData(Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + uin));
                List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, 0);
                // 没有能处理该协议的应用时改用网页
                if (resolveInfoList == null || resolveInfoList.size() == 0) {
                    intent.setData(Uri.parse("http://crm2.qq.com/page/portalpage/wpa.php?uin=" + uin + "&aty=0&a=0&curl=&ty=1"));
                }

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            return false;
        } else if (url != null && url.startsWith("tel:")) {
            try { // 首先判断url中是不是只有一个tel: 标识
                // A bare "tel:" is consumed without dialing anything, so the WebView doesn't try
                // to load it.
                if (url.length() <= ("tel:".length())) {
                    return true;
                }
                url = url.trim();
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(url));
                view.getContext().startActivity(intent);
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Reached only when starting the dialer fails; false then lets the WebView handle the
            // URL.
            return false;
        } else {
            return isBlockedAd(url);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Logger.debug("error:" + error.toString());
        if (handler != null) {
            // Cancelling stops the load over a connection with a certificate error instead of
            // going on with it.
            handler.cancel();
        }
    }

    // key/value 中间用=分开，多个参数对中间用&分开
    private HashMap<String, String> parseQuery(String query) {
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(query)) {
            // "a=1&b" gives {a=1, b=""}. A single part with no "&" and no "=" is dropped, so "abc"
            // gives an empty map.
            if (query.contains("&")) {
                String[] params = query.split("&");
                for (String param : params) {
                    putQueryPair(paramsMap, param);
                }
            } else if (query.contains("=")) {
                putQueryPair(paramsMap, query);
            }
        }
        return paramsMap;
    }

    void putQueryPair(HashMap<String, String> paramsMap, String param) {
        // Only the text between the first and second "=" is kept as the value: "k=v=w" stores k=v.
        // A later duplicate key overwrites an earlier one.
        String[] pair = param.split("=");
        paramsMap.put(pair[0], pair.length > 1 ? pair[1] : "");
    }

}
