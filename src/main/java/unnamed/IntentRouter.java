package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.ui.detail.ArticleDetailActivity;
import com.elmetra.snowx.ui.detail.PhotoDetailActivity;
import com.elmetra.snowx.ui.detail.VideoDetailActivity;

import com.google.gson.JsonParseException;

import java.util.HashMap;

public class IntentRouter {
  /**
   * Returns an intent with no target when splash is null, its action is empty, the article does
   * not parse, or the type is not listed. stat must be non-null when an action is present.
   */
  public static Intent buildIntent(Splash splash, HashMap<String, String> stat) {
    Intent intent = new Intent();
    if (splash != null && !TextUtils.isEmpty(splash.action)) {
      if (splash.action.startsWith("app")) {
        Article2 article;
        try {
          article = GsonProvider.getGson().fromJson(splash.article, Article2.class);
        } catch (JsonParseException e) {
          article = null;
        }
        if (article != null && article.type != null) {
          stat.put("type", article.type);
          // The type must be non-null, since a switch on a null String throws
          // NullPointerException.
          switch (article.type) {
            case "microblog":
            case "picture":
              intent.setClass(SnowXApp.getContext(), PhotoDetailActivity.class);
              intent.putExtra("key_article", article);
              break;
            case "video":
            case "tutorial":
              intent.setClass(SnowXApp.getContext(), VideoDetailActivity.class);
              intent.putExtra("key_article", article);
              break;
            case "article":
              intent.setClass(SnowXApp.getContext(), ArticleDetailActivity.class);
              intent.putExtra("key_article", article);
              break;
          }
        }
      } else {
        // Any action not starting with "app" is opened as a URL in the browser screen.
        intent.setAction("com.elmetra.snowx.ACTION_BROWSER");
        BrowserData browserData = new BrowserData();
        browserData.url = splash.action;
        browserData.title = " ";
        intent.putExtra("snow_x_data", browserData);
        stat.put("id", String.valueOf(splash.id));
        stat.put("type", "web");
      }
    }
    return intent;
  }
}
