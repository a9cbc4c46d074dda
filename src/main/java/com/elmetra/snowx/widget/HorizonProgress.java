package com.elmetra.snowx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A bar filled to a percentage, with a label over it.
 */
public class HorizonProgress extends TextView {
    private final Paint paint = new Paint();
    private int percent;

    public HorizonProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x552D8CF0);
    }

    public void setProgress(int percent, String label) {
        this.percent = Math.max(0, Math.min(100, percent));
        setText(label);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth() * percent / 100f, getHeight(), paint);
        super.onDraw(canvas);
    }
}
