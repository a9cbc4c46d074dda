package com.elmetra.vesta.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elmetra.snowx.R;
import com.elmetra.snowx.TestBackend;
import com.elmetra.vesta.image.view.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.StickerItem;

/**
 * The sticker editor: stickers from the assets go on the photo, and the result is written out. It
 * runs in native graphics, as the app's start does, so the photo file is really decoded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GardenerTest {

    private GardenerActivity open(String output) throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getFilesDir(), "slope.jpg");
        Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(source));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GardenerActivity.class)
                .putExtra("vesta_source_path", source.getPath()).putExtra("vesta_output_path", output);
        GardenerActivity gardener = Robolectric.buildActivity(GardenerActivity.class, intent).setup().get();
        View root = gardener.getWindow().getDecorView();
        RecyclerView strip = gardener.findViewById(R.id.vesta_recycler);
        TestBackend.await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            return strip.getChildCount() == 3;
        });
        return gardener;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void stickerPlacedMovedAndWrittenOut() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "stickered.png");
        GardenerActivity gardener = open(output.getPath());
        ((RecyclerView) gardener.findViewById(R.id.vesta_recycler)).getChildAt(0).performClick();
        StickerView panel = gardener.findViewById(R.id.sticker_panel);
        assertEquals(1, panel.getStickers().size());

        StickerItem sticker = panel.getStickers().valueAt(0);
        float left = sticker.bodyArea.left;
        float x = sticker.bodyArea.centerX();
        float y = sticker.bodyArea.centerY();
        touch(panel, MotionEvent.ACTION_DOWN, x, y);
        touch(panel, MotionEvent.ACTION_MOVE, x + 30, y);
        touch(panel, MotionEvent.ACTION_UP, x + 30, y);
        assertEquals(left + 30, sticker.bodyArea.left, 0.01);

        gardener.findViewById(R.id.vesta_ok).performClick();
        TestBackend.await(gardener::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(gardener).getResultCode());
        assertEquals(output.getPath(), Shadows.shadowOf(gardener).getResultIntent().getStringExtra("vesta_output_path"));
        assertTrue(output.length() > 0);
    }

    @Test
    public void deletedStickerLeavesNothingToSave() throws Exception {
        File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "none.png");
        GardenerActivity gardener = open(output.getPath());
        ((RecyclerView) gardener.findViewById(R.id.vesta_recycler)).getChildAt(1).performClick();
        StickerView panel = gardener.findViewById(R.id.sticker_panel);
        StickerItem sticker = panel.getStickers().valueAt(0);
        touch(panel, MotionEvent.ACTION_DOWN, sticker.deleteArea.centerX(), sticker.deleteArea.centerY());
        assertEquals(0, panel.getStickers().size());

        gardener.findViewById(R.id.vesta_ok).performClick();
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(gardener).getResultCode());
        assertTrue(!output.exists());
    }

    @Test
    public void failedSaveEndsTheWaitWithAMessage() throws Exception {
        // Started without an output path, the save fails.
        GardenerActivity gardener = open(null);
        ((RecyclerView) gardener.findViewById(R.id.vesta_recycler)).getChildAt(0).performClick();
        gardener.findViewById(R.id.vesta_ok).performClick();
        TestBackend.await(() -> "贴图加工失败".equals(ShadowToast.getTextOfLatestToast()));
        TestBackend.await(() -> gardener.getSupportFragmentManager().findFragmentByTag("loading") == null);
    }
}
