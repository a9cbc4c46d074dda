package com.elmetra.snowx.ui.detail;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.snowx.ui.auth.ShareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.Article2;

/** Photo and video posts open with their content; sharing hands on to the share target. */
@RunWith(RobolectricTestRunner.class)
public class PostScreensTest {

    /** The post as a feed row hands it on. */
    private static Intent post(Class<?> screen, long id, String title, String summary) {
        Article2 article = new Article2();
        article.articleId = id;
        article.title = title;
        article.summary = summary;
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("key_article", article);
    }

    @Test
    public void photoPostShowsItsText() throws Exception {
        TestBackend.start();
        PhotoDetailActivity photo = Robolectric.buildActivity(PhotoDetailActivity.class,
                post(PhotoDetailActivity.class, 2, "初学者的第一天", "从穿板到刻滑的几张照片。")).setup().get();
        TestBackend.awaitText(photo, "从穿板到刻滑的几张照片。");
    }

    @Test
    public void videoPostShowsItsText() throws Exception {
        TestBackend.start();
        VideoDetailActivity video = Robolectric.buildActivity(VideoDetailActivity.class,
                post(VideoDetailActivity.class, 3, "周末联赛精彩进球", "第三节的反击。")).setup().get();
        TestBackend.awaitText(video, "第三节的反击。");
    }

    @Test
    public void shareToQqWithoutQqShowsItsFailure() throws Exception {
        TestBackend.start();
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class,
                post(ArticleDetailActivity.class, 1, "北大湖开板日", "今年第一场粉雪，雪道全开。")).setup().get();
        Bundle data = new Bundle();
        data.putString("key_title", "北大湖开板日");
        ShareFragment.show(detail.getSupportFragmentManager(), data);
        TestBackend.await(() -> detail.getSupportFragmentManager().findFragmentByTag("share") != null);
        detail.getSupportFragmentManager().findFragmentByTag("share").getView().findViewById(R.id.share_qq).performClick();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
    }
}
