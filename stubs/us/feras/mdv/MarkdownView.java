/*
 * Stand-in for the MarkdownView library, which no registry serves: a web view that shows a
 * markdown file from the app's assets with a style sheet, rendered by the commonmark parser.
 */
package us.feras.mdv;

import android.content.Context;
import android.webkit.WebView;

import org.commonmark.parser.Parser;
import org.commonmark.renderer.html.HtmlRenderer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class MarkdownView extends WebView {
    private static final String ASSETS = "file:///android_asset/";

    public MarkdownView(Context context) {
        super(context);
    }

    public void loadMarkdownFile(String markdownUrl, String cssUrl) {
        String html = HtmlRenderer.builder().build().render(Parser.builder().build().parse(readAsset(markdownUrl)));
        loadDataWithBaseURL(ASSETS, "<html><head><link rel=\"stylesheet\" href=\"" + cssUrl + "\"/></head><body>"
                + html + "</body></html>", "text/html", "UTF-8", null);
    }

    private String readAsset(String url) {
        try {
            InputStream in = getContext().getAssets().open(url.substring(ASSETS.length()));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
