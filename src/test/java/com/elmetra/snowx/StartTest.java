package com.elmetra.snowx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.activity.SplashActivity;
import com.elmetra.snowx.ui.activity.SplashActivityBackup;
import com.elmetra.snowx.ui.detail.ArticleDetailActivity;
import com.elmetra.snowx.ui.guide.GuideActivity;

import android.support.v4.app.Fragment;

import com.elmetra.snowx.ui.fragment.RecommendFragment;
import com.elmetra.snowx.ui.main.DiscoverFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.Article2;
import unnamed.SettingsStore;

/** The launcher leads through the guide on a first run and straight to the main screen after. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static Intent next(Activity from) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void guideOnFirstRunThenStraightToMain() throws Exception {
        TestBackend.start();
        Intent next = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        for (int i = 0; i < 50 && SettingsStore.getGuide() < 4; i++) {
            Thread.sleep(100);
        }
        guide.findViewById(R.id.ignore).performClick();
        Intent main = next(guide);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertNotNull(mainActivity.findViewById(R.id.navigation_bar));
        final RecyclerView feed = (RecyclerView) mainActivity.findViewById(R.id.recycler_view);
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3;
            }
        });

        next = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void discoverPagesShowEachChannelToTheEndOfItsList() throws Exception {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String banner : new String[]{"开板季", "滑雪装备季", "冰场开放时间", "联赛赛程"}) {
            TestBackend.awaitText(main, banner);
        }
        TestBackend.awaitText(main, "没有更多了");
        // A banner that links to a post opens the post.
        ArrayList<View> banner = new ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(banner, "开板季", View.FIND_VIEWS_WITH_TEXT);
        ((View) banner.get(0).getParent()).findViewById(R.id.img_ad).performClick();
        Intent post = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("北大湖开板日", ((Article2) post.getParcelableExtra("key_article")).title);

        // Another rider posts; pulling the recommended page down brings the post in.
        TestBackend.post("find/publish", TestBackend.apiToken("13800001001", "snow1001"), "text", "刚压好的雪道");
        Fragment discover = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DiscoverFragment).findFirst().get();
        RecommendFragment recommend = (RecommendFragment) discover.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecommendFragment).findFirst().get();
        recommend.getRefreshLayout().autoRefresh();
        TestBackend.awaitText(main, "刚压好的雪道");
    }
}
