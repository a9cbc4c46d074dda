/*
 * Lays out a frame whose height is 9/16 of the width it is offered and gives its first child
 * exactly that size; with no children it measures like an ordinary FrameLayout.
 */
package com.elmetra.snow.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class FixedScaleFrameLayout extends FrameLayout {

    public FixedScaleFrameLayout(Context context) {
        this(context, null);
    }

    public FixedScaleFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixedScaleFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 0) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The cast truncates, so a width of 1080 gives 1080 * 9 / 16 = 607.5, which becomes
            // 607.
            int height = (int) (width * 9f / 16f); //固定比值
            setMeasuredDimension(width, height);
            width = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            height = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
            // Only child 0 is measured here; any further children get no measure call in this
            // pass.
            getChildAt(0).measure(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
