package com.elmetra.snowx.ui.detail;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.activity.mine.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import unnamed.Article2;

/** Comments and likes on a post's detail screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailTest {

    private ArticleDetailActivity detail;
    private Article2 article;

    @Before
    public void setUp() throws Exception {
        TestBackend.signedInMain("13800001003", "skate1003");
        article = new Article2();
        article.articleId = 5;
        article.title = "守门员护具怎么选";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetailActivity.class);
        intent.putExtra("key_article", article);
        detail = Robolectric.buildActivity(ArticleDetailActivity.class, intent).setup().get();
    }

    @Test
    public void commentIsPostedAndListedBack() throws Exception {
        ((EditText) detail.findViewById(R.id.input_editor)).setText("护具讲得很清楚");
        detail.findViewById(R.id.input_send).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return TestBackend.get("feeds?feedId=5").contains("护具讲得很清楚");
            }
        });
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((EditText) detail.findViewById(R.id.input_editor)).getText().length() == 0;
            }
        });

        // One's own comment offers delete; the dialog's confirm removes it.
        TestBackend.awaitText(detail, "护具讲得很清楚");
        ArrayList<View> found = new ArrayList<>();
        detail.getWindow().getDecorView().findViewsWithText(found, "护具讲得很清楚", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.findViewById(R.id.delete) == null) {
            row = (View) row.getParent();
        }
        assertEquals(View.VISIBLE, row.findViewById(R.id.delete).getVisibility());
        // The comment row, and so its text, takes the list's width.
        assertEquals(((View) row.getParent()).getWidth(), row.getWidth());
        row.findViewById(R.id.delete).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> !TestBackend.get("feeds?feedId=5").contains("护具讲得很清楚"));
    }

    @Test
    public void anotherRidersCommentAvatarOpensTheirProfile() throws Exception {
        TestBackend.post("find/add_remark", TestBackend.apiToken("13800001001", "snow1001"), "aid", "5", "content", "手套我选大一号");
        ArticleDetailActivity again = Robolectric.buildActivity(ArticleDetailActivity.class, detail.getIntent()).setup().get();
        TestBackend.awaitText(again, "手套我选大一号");
        TestBackend.near(again, "手套我选大一号", R.id.icon).performClick();
        Intent profile = Shadows.shadowOf(again).getNextStartedActivity();
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(1001L, profile.getLongExtra("key_id", 0));
    }

    @Test
    public void emptyCommentIsRefused() throws Exception {
        ((EditText) detail.findViewById(R.id.input_editor)).setText("   ");
        detail.findViewById(R.id.input_send).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("您还未输入内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void likeThenUnlike() throws Exception {
        detail.findViewById(R.id.input_likes).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return TestBackend.get("feeds?feedId=5").contains("\"likeCount\":1");
            }
        });
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return article.liked;
            }
        });
        detail.findViewById(R.id.input_likes).performClick();
        TestBackend.await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return TestBackend.get("feeds?feedId=5").contains("\"likeCount\":0");
            }
        });
    }
}
