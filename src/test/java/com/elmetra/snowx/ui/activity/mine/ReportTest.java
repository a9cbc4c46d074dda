package com.elmetra.snowx.ui.activity.mine;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Reporting a post: reasons from the stand-in, none picked is refused, a pick is sent. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    private ReportActivity open() throws Exception {
        MainActivity main = TestBackend.signedInMain("13800001003", "skate1003");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportActivity.class)
                .putExtra(ReportActivity.EXTRA_FEED_ID, 5L).putExtra(ReportActivity.EXTRA_BE_UID, 1002L)
                .putExtra(ReportActivity.EXTRA_TYPE, "article");
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        TestBackend.awaitText(report, "垃圾广告");
        return report;
    }

    @Test
    public void pickedReasonIsSent() throws Exception {
        ReportActivity report = open();
        RecyclerView reasons = (RecyclerView) report.findViewById(R.id.recycler_view);
        reasons.getChildAt(0).performClick();
        report.findViewById(R.id.button).performClick();
        TestBackend.await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void nothingPickedIsRefused() throws Exception {
        ReportActivity report = open();
        report.findViewById(R.id.button).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("您还未选中或者输入原因", ShadowToast.getTextOfLatestToast());
    }
}
