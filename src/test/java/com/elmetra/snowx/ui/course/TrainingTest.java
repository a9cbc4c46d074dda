package com.elmetra.snowx.ui.course;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.SnowXApp;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.elmetra.snowx.ui.activity.CourseListActivity;

/** The Training tab lists the course series; a series lists its videos. */
@RunWith(RobolectricTestRunner.class)
public class TrainingTest {

    @Test
    public void trainingTabListsCourses() throws Exception {
        TestBackend.start();
        TestBackend.signedOut();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.navigation_bar)).getChildAt(1).performClick();
        TestBackend.awaitText(main, "双板入门");
    }

    @Test
    public void courseSeriesListsItsVideos() throws Exception {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseListActivity.class)
                .putExtra("key_id", 111L).putExtra("key_title", "基础");
        CourseListActivity series = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        TestBackend.awaitText(series, "犁式刹车");
    }
}
