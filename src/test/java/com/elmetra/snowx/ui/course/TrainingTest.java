package com.elmetra.snowx.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;
import com.elmetra.snowx.ui.fragment.TrainingListFragment;
import com.elmetra.snowx.ui.main.TrainingFragment;

import android.widget.TextView;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.elmetra.snowx.ui.activity.CourseListActivity;

/** The Training tab lists the course series; a series lists its videos. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @Test
    public void trainingTabListsCoursesAndAChannelOpensOnItsTab() throws Exception {
        TestBackend.start();
        TestBackend.signedOut();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        ((ViewGroup) main.findViewById(R.id.navigation_bar)).getChildAt(1).performClick();
        TestBackend.awaitText(main, "双板入门");
        // Left and come back to, a pull on the filled list keeps its rows under the pull indicator.
        screen.pause().resume();
        TrainingListFragment training = (TrainingListFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TrainingFragment).findFirst().get()
                .getChildFragmentManager().findFragmentByTag("TrainingListFragment");
        training.onRefresh();
        assertTrue(training.getRefreshLayout().isRefreshing());

        // A channel's header opens the course screen on that channel's tab; the ski tab has its courses too.
        TrainingListActivity list = courses(main, "冰球入门");
        assertEquals(2, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        assertNotNull(((Toolbar) list.findViewById(R.id.toolbar)).getNavigationIcon());
        TestBackend.awaitText(list, "运杆");
        TestBackend.awaitText(list, "转弯");
    }

    @Test
    public void feedCourseBlockOpensItsChannelsTab() throws Exception {
        TestBackend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestBackend.awaitText(main, "花滑基础");
        TrainingListActivity list = courses(main, "花滑基础");
        assertEquals(1, ((ViewPager) list.findViewById(R.id.viewPager)).getCurrentItem());
        // The skating tab lists its category's courses; a course opens on the video screen.
        TestBackend.awaitText(list, "滑行");
        Intent opened = opened(list, "滑行");
        assertEquals("滑行", ((unnamed.Article2) opened.getParcelableExtra("key_article")).title);
        Robolectric.buildActivity(com.elmetra.snowx.ui.detail.VideoDetailActivity.class, opened).setup();
    }

    /** Taps the clickable view that holds the text and returns the screen it starts. */
    private static Intent opened(android.app.Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return Shadows.shadowOf(screen).getNextStartedActivity();
    }

    /** The course screen that tapping the channel's header opens. */
    private static TrainingListActivity courses(MainActivity main, String channel) {
        Intent next = opened(main, channel);
        assertEquals(TrainingListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TrainingListActivity.class, next).setup().get();
    }

    @Test
    public void courseVideoIsLikedUnlikedAndShared() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001002", "ice1002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra("key_id", 111L).putExtra("key_title", "基础");
        CourseListActivity series = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        TestBackend.awaitText(series, "犁式刹车");
        ViewGroup social = (ViewGroup) TestBackend.near(series, "犁式刹车", R.id.social);
        TextView like = (TextView) social.getChildAt(0);
        assertEquals("赞 0", like.getText().toString());
        like.performClick();
        TestBackend.await(() -> "赞 1".contentEquals(like.getText()));
        like.performClick();
        TestBackend.await(() -> "赞 0".contentEquals(like.getText()));

        // The row's share opens the share sheet.
        social.getChildAt(2).performClick();
        Fragment list = series.getSupportFragmentManager().getFragments().get(0);
        TestBackend.await(() -> list.getChildFragmentManager().findFragmentByTag("share") != null);
    }
}
