package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * One sticker on a StickerView: its bitmap placed by a matrix. While active it shows its frame,
 * a delete handle on the top-left corner and a scale handle on the bottom-right one.
 */
public class StickerItem {
    private static final float HANDLE_DP = 24;

    public Bitmap bitmap;
    public Matrix matrix = new Matrix();
    public boolean active;
    public RectF bodyArea = new RectF();
    public RectF deleteArea = new RectF();
    public RectF scaleArea = new RectF();

    private final float handle;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerItem(Context context) {
        handle = HANDLE_DP * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handle / 12);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(0xFFE53935);
        scalePaint.setColor(0xFF1E88E5);
    }

    /** Places the sticker in the middle of the parent, at most half its width, and selects it. */
    public void setup(Bitmap bitmap, View parent) {
        this.bitmap = bitmap;
        float scale = parent.getWidth() > 0 ? Math.min(1f, parent.getWidth() / 2f / bitmap.getWidth()) : 1f;
        matrix.setScale(scale, scale);
        matrix.postTranslate((parent.getWidth() - bitmap.getWidth() * scale) / 2,
                (parent.getHeight() - bitmap.getHeight() * scale) / 2);
        active = true;
        updateAreas();
    }

    public void move(float dx, float dy) {
        matrix.postTranslate(dx, dy);
        updateAreas();
    }

    /**
     * Dragging the scale handle by (dx, dy) grows or shrinks the sticker about its centre so the
     * handle keeps its distance from the centre in step with the finger. It never gets smaller
     * than one handle.
     */
    public void scale(float dx, float dy) {
        float cx = bodyArea.centerX();
        float cy = bodyArea.centerY();
        float before = (float) Math.hypot(scaleArea.centerX() - cx, scaleArea.centerY() - cy);
        float after = (float) Math.hypot(scaleArea.centerX() + dx - cx, scaleArea.centerY() + dy - cy);
        if (before == 0 || after < handle) {
            return;
        }
        matrix.postScale(after / before, after / before, cx, cy);
        updateAreas();
    }

    public void draw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (active) {
            canvas.drawRect(bodyArea, framePaint);
            canvas.drawOval(deleteArea, deletePaint);
            canvas.drawOval(scaleArea, scalePaint);
        }
    }

    private void updateAreas() {
        bodyArea.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bodyArea);
        float half = handle / 2;
        deleteArea.set(bodyArea.left - half, bodyArea.top - half, bodyArea.left + half, bodyArea.top + half);
        scaleArea.set(bodyArea.right - half, bodyArea.bottom - half, bodyArea.right + half, bodyArea.bottom + half);
    }
}
