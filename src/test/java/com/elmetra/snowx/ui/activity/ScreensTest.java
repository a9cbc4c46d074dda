package com.elmetra.snowx.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.Article2;
import unnamed.BrowserData;
import unnamed.ClientInfoBridge;
import unnamed.LiveTag;
import com.elmetra.snowx.ui.course.TopicArticleActivity;

/** A topic's posts, an in-app web page, and the inbox that others' actions fill. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void topicListsItsPosts() throws Exception {
        TestBackend.start();
        LiveTag topic = new LiveTag();
        topic.id = 3;
        topic.name = "冰球联赛";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicArticleListActivity.class)
                .putExtra(TopicArticleListActivity.EXTRA_TOPIC_ARTICLE, topic);
        TopicArticleListActivity list = Robolectric.buildActivity(TopicArticleListActivity.class, intent).setup().get();
        TestBackend.awaitText(list, "守门员护具怎么选");
    }

    @Test
    public void olderTopicScreenListsItsPosts() throws Exception {
        TestBackend.start();
        LiveTag topic = new LiveTag();
        topic.id = 1;
        topic.name = "粉雪";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicArticleActivity.class)
                .putExtra(TopicArticleActivity.EXTRA_TOPIC, topic);
        TopicArticleActivity list = Robolectric.buildActivity(TopicArticleActivity.class, intent).setup().get();
        TestBackend.awaitText(list, "从穿板到刻滑的几张照片。");
    }

    @Test
    public void webPageLoadsTheGivenAddress() throws Exception {
        TestBackend.start();
        String url = System.getProperty("snowx.api") + "web/map.html";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("snow_x_data", new BrowserData("雪场地图", url));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = (WebView) ((ViewGroup) web.findViewById(R.id.webContainer)).getChildAt(0);
        TestBackend.await(() -> url.equals(Shadows.shadowOf(page).getLastLoadedUrl()));

        // The page asks the app who it is through the "android" bridge.
        String clientInfo = ((ClientInfoBridge) Shadows.shadowOf(page).getJavascriptInterface("android")).getClientInfo();
        assertEquals("com.elmetra.snowx", new JSONObject(clientInfo).getString("packageName"));

        // Listed ad hosts get an empty answer; everything else loads.
        WebViewClient client = Shadows.shadowOf(page).getWebViewClient();
        WebResourceResponse ad = client.shouldInterceptRequest(page, "http://pos.baidu.com/slot.js");
        assertEquals(null, ad.getData());
        assertEquals(null, client.shouldInterceptRequest(page, url));
    }

    @Test
    public void anotherUsersCommentReachesTheInbox() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001002", "ice1002");

        // Another rider signs in on their own device and comments on one of this user's posts.
        String token = TestBackend.apiToken("13800001001", "snow1001");
        TestBackend.post("find/add_remark", token, "aid", "3", "content", "进球太漂亮了");

        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        TestBackend.awaitText(inbox, "进球太漂亮了");
        assertEquals(true, SnowXApp.isLoggedIn());
        // The inbox's list takes the whole screen below the bar.
        View container = inbox.findViewById(R.id.container);
        assertEquals(((View) container.getParent()).getHeight(), container.getHeight());

        // Opening the comment message opens the post it was made on.
        View row;
        ArrayList<View> found = new ArrayList<>();
        inbox.getWindow().getDecorView().findViewsWithText(found, "进球太漂亮了", View.FIND_VIEWS_WITH_TEXT);
        for (row = found.get(0); row.getId() != R.id.item; row = (View) row.getParent()) {
        }
        row.performClick();
        TestBackend.await(() -> Shadows.shadowOf(inbox).peekNextStartedActivity() != null);
        assertEquals(3L, ((Article2) Shadows.shadowOf(inbox).getNextStartedActivity().getParcelableExtra("key_article")).articleId);

        // An official message with a link, sent by an operator, opens its page.
        TestBackend.post("operator/announce", null, "uid", "1002", "title", "冰场开放", "content", "新冰场周六开放", "action", "web/rink.html");
        MessageActivity later = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        TestBackend.awaitText(later, "新冰场周六开放");
        found.clear();
        later.getWindow().getDecorView().findViewsWithText(found, "新冰场周六开放", View.FIND_VIEWS_WITH_TEXT);
        for (row = found.get(0); row.getId() != R.id.item; row = (View) row.getParent()) {
        }
        row.performClick();
        TestBackend.await(() -> Shadows.shadowOf(later).peekNextStartedActivity() != null);
        Intent page = Shadows.shadowOf(later).getNextStartedActivity();
        assertEquals("com.elmetra.snowx.ACTION_BROWSER", page.getAction());
        assertEquals(System.getProperty("snowx.api") + "web/rink.html", ((BrowserData) page.getParcelableExtra("snow_x_data")).url);
    }

    @Test
    public void inboxPagesToOlderMessages() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
        for (int n = 1; n <= 12; n++) {
            TestBackend.post("operator/announce", null, "uid", "1003", "title", "雪况", "content", "雪况播报第" + n + "期", "action", "web/snow.html");
            Thread.sleep(2);
        }
        MessageActivity inbox = Robolectric.buildActivity(MessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)).setup().get();
        TestBackend.awaitText(inbox, "雪况播报第3期");
        ArrayList<View> more = new ArrayList<>();
        inbox.getWindow().getDecorView().findViewsWithText(more, "更多", View.FIND_VIEWS_WITH_TEXT);
        more.get(0).performClick();
        TestBackend.awaitText(inbox, "雪况播报第1期");
    }
}
