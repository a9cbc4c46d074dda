package unnamed;

import android.net.Uri;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.tencent.bugly.crashreport.CrashReport;

public class WebViewConfigurator {
  public static void configureWebView(WebView webView) {
    final Context context = webView.getContext();
    // Cookies are synced before any page loads, so the first request carries them.
    CrashReport.setJavascriptMonitor(webView, true);

    Uri h5Host = ApiUrls.getApiUri();
    HttpClientProvider.syncCookies(webView, h5Host);

    WebSettings webSettings = webView.getSettings();
    webSettings.setLoadsImagesAutomatically(true);
    webSettings.setDatabaseEnabled(true);
    webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    // Web databases are kept in the app's own database directory.
    webSettings.setDatabasePath(context.getDatabasePath("gz_web").getAbsolutePath());
    webSettings.setAllowContentAccess(true);
    webSettings.setDomStorageEnabled(true);
    // 32 * 1024 * 1024 = 33,554,432 bytes of app cache.
    webSettings.setAppCacheMaxSize(32 * 1024 * 1024);
    webSettings.setAppCacheEnabled(true);
    webSettings.setAllowFileAccess(true);
    webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    webSettings.setUserAgentString(HttpClientProvider.webUserAgent);
    webSettings.setJavaScriptEnabled(true);
    webSettings.setUseWideViewPort(true);
    webSettings.setLoadWithOverviewMode(true);
    // Black with alpha 1 of 255, which is almost fully transparent.
    webView.setBackgroundColor(Color.argb(1, 0, 0, 0));
    // The file URL access setters exist from API 16; older releases are left unchanged.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
      webSettings.setAllowUniversalAccessFromFileURLs(false);
      webSettings.setAllowFileAccessFromFileURLs(false);
    }
    // Remote debugging of page content is turned on only in debug builds, from API 19.
    if (Logger.isDebug() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      WebView.setWebContentsDebuggingEnabled(true);
    }

    webView.setWebViewClient(new UrlInterceptClient());
    webView.requestFocus(View.FOCUS_DOWN);
  }

  public static String wrapHtml(String articleBody) {
    String wrappedBody;
    // Null stays null.
    if (articleBody == null) {
      wrappedBody = null;
    } else {
      // Only exact lower- or upper-case tags count, so a tag with attributes, such as html with a
      // lang attribute, gets wrapped again.
      if (articleBody.contains("<html>") || articleBody.contains("<HTML>")
              || articleBody.contains("<body>") || articleBody.contains("<BODY>")) {
        wrappedBody = articleBody;
      } else {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<!DOCTYPE html>\n" +
                "<html>\n" +
                "<head>\n" +
                "<meta charset=\"utf-8\">\n" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n");
        stringBuilder.append("<style type=\"text/css\">\n");
        stringBuilder.append(buildContentCss());
        stringBuilder.append("</style>\n");
        stringBuilder.append("</head>\n");
        stringBuilder.append("<body>");
        stringBuilder.append(articleBody);
        stringBuilder.append("  </body>\n" +
                "    </html>");
        wrappedBody = stringBuilder.toString();
      }
    }
    return wrappedBody;
  }

  private static String buildContentCss() {
    final Resources resources = BaseApplication2.getAppContext().getResources();
    final DisplayMetrics metrics = resources.getDisplayMetrics();
    // Width in density-independent pixels, matching CSS pixels under the device-width viewport. At
    // 1080 px and density 3 this is 360, giving a 16:9 height of 202.5.
    final float contentWidth = metrics.widthPixels / metrics.density;

    StringBuilder cssBuilder = new StringBuilder();
    cssBuilder.append("*{margin:0;padding:0;}");
    cssBuilder.append("body{background-color:#fff;padding:15px;}");
    cssBuilder.append("img {max-width:100%;height:auto;}");
    cssBuilder.append("iframe,video {width:" + contentWidth + "px;height:" + ((contentWidth * 9f) / 16f) + "px;max-width: 100%;display: block;}");
    return cssBuilder.toString();
  }
}
