/*
 * Draws a checkable box, either a circle or a rounded square, with a tick that grows one stroke at
 * a time. readAttributes loads colors, duration, stroke width and style and installs a click
 * handler. onLayout derives the stroke width, tick points and rectangles from the measured size,
 * and onDraw paints the box from currentColor, colorProgress and scaleFactor, then the tick. Value
 * animators drive those three fields when the state changes with animation, while setChecked jumps
 * straight to the final look. The tick waits for tickReady, set after animDuration, then advances
 * itself through repeated delayed invalidations.
 */
package com.elmetra.snow.widget;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Checkable;

import com.elmetra.snowx.R;

public class MaterialCheckBox extends View implements Checkable {

    private Paint tickPaint;
    private Paint backgroundPaint;
    private Paint checkedFillPaint;

    /**
     * Pixels of tick drawn so far along both strokes, running from 0 to firstSegmentLength +
     * secondSegmentLength.
     */
    private float tickProgress;
    /**
     * Set in onLayout; both stay 0 until the first layout.
     */
    private float firstSegmentLength;
    private float secondSegmentLength;
    private Path tickPath;
    private int viewWidth;
    private int animDuration;
    private int strokeWidth;
    private int colorUnchecked;
    private int colorChecked;
    private int uncheckedStrokeColor;
    private int currentColor;
    /**
     * Scales the inner disc radius: 1 leaves the unchecked inner disc full size, 0 hides it.
     */
    private float colorProgress = 1f;
    /**
     * Multiplies the outer circle radius; the animators dip it to 0.8 and back to 1.
     */
    private float scaleFactor = 1f;
    private boolean checked;
    /**
     * The tick is drawn only while this is true and the box is checked.
     */
    private boolean tickReady;
    /**
     * 1 draws a circle and 2 a rounded square; onDraw draws no box for any other value.
     * readAttributes replaces this with the check_style attribute, which defaults to 1.
     */
    private int checkStyle = 2;

    private Point center;
    /**
     * Start, corner and end of the tick, filled in onLayout.
     */
    private Point tickPoints[];

    private RectF innerRect;
    private RectF outerRect;

    private OnCheckedChangeListener checkedChangeListener;

    public MaterialCheckBox(Context context) {
        this(context, null);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaterialCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        // Tick color, white unless color_tick is given.
        int color = Color.WHITE;
        // Load the styled attributes and set their properties
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.MaterialCheckBox);
        if (attributes != null) {
            color = attributes.getColor(R.styleable.MaterialCheckBox_color_tick, Color.WHITE);
            animDuration = attributes.getInt(R.styleable.MaterialCheckBox_duration, 300);
            uncheckedStrokeColor = attributes.getColor(R.styleable.MaterialCheckBox_color_unchecked_stroke, 0xFFDFDFDF);
            colorChecked = attributes.getColor(R.styleable.MaterialCheckBox_color_checked, 0xFF5D6CF1);
            colorUnchecked = attributes.getColor(R.styleable.MaterialCheckBox_color_unchecked, Color.WHITE);
            strokeWidth = attributes.getDimensionPixelSize(R.styleable.MaterialCheckBox_stroke_width, 0);
            checkStyle = attributes.getInteger(R.styleable.MaterialCheckBox_check_style,1);
            attributes.recycle();
        }
        // The box starts in the unchecked stroke color, matching checked == false.
        currentColor = uncheckedStrokeColor;

        // Paint object for drawing tick
        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setColor(color);
        // Paint object for drawing checkbox background
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(uncheckedStrokeColor);
        // Paint for drawing the inner fill
        checkedFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        checkedFillPaint.setStyle(Paint.Style.FILL);
        checkedFillPaint.setColor(colorChecked);

        tickPath = new Path();
        center = new Point();
        tickPoints = new Point[3];
        tickPoints[0] = new Point();
        tickPoints[1] = new Point();
        tickPoints[2] = new Point();

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // toggle goes through setChecked, which fires the listener and resets to the final
                // look with tickReady true; the next two lines undo the tick part so it is drawn
                // from nothing after the animation.
                toggle();
                tickReady = false;
                tickProgress = 0;
                if (isChecked()) {
                    startCheckAnimation();
                } else {
                    startUncheckAnimation();
                }
            }
        });

        innerRect = new RectF();
        outerRect = new RectF();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle outState = new Bundle();
        // The superclass state and the checked flag travel in one Bundle under fixed keys that
        // onRestoreInstanceState reads back.
        outState.putParcelable("InstanceState", super.onSaveInstanceState());
        outState.putBoolean("CheckedState", isChecked());
        return outState;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle savedState = (Bundle) state;
            // Restored without animation: setChecked jumps straight to the final colors and the
            // full tick.
            setChecked(savedState.getBoolean("CheckedState"));
            super.onRestoreInstanceState(savedState.getParcelable("InstanceState"));
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public boolean isChecked() {
        return this.checked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public void setStyle(int style)
    {
        this.checkStyle = style;
        // postInvalidate lets this be called from a thread other than the UI thread.
        postInvalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing and fires no listener.
        if (this.checked != checked) {
            boolean oldCheckedState = this.checked;
            this.checked = checked;
            // Jumps to the end state of the animation instead of animating.
            resetAnimationState();
            invalidate();
            if (checked != oldCheckedState) {
                notifyCheckedChanged(checked);
            }
        }
    }

    public void setCheckedAnimated(boolean checked, boolean animated) {
        // Unlike setChecked, this branch restarts the animations even when the value is unchanged,
        // and fires the listener only on a real change.
        if (animated) {
            boolean oldCheckedState = this.checked;
            this.tickReady = false;
            this.checked = checked;
            this.tickProgress = 0;
            if (checked) {
                startCheckAnimation();
            } else {
                startUncheckAnimation();
            }
            if (checked != oldCheckedState) {
                notifyCheckedChanged(checked);
            }
        } else {
            setChecked(checked);
        }
    }

    void notifyCheckedChanged(boolean isChecked) {
        if (checkedChangeListener != null) {
            checkedChangeListener.onCheckedChanged(this, isChecked);
        }
    }

    private void resetAnimationState() {
        tickReady = true;
        scaleFactor = 1.0f;
        // When checked, colorProgress 0 hides the inner disc and a full tickProgress makes
        // drawTick draw the whole tick in one frame without scheduling more redraws.
        colorProgress = isChecked() ? 0 : 1;
        currentColor = isChecked() ? colorChecked : uncheckedStrokeColor;
        tickProgress = isChecked() ? firstSegmentLength + secondSegmentLength : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 25dp in pixels; at density 3.0 this is 75.
        float defaultSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25.0f, getResources().getDisplayMetrics());

        int desiredWidth = (int) defaultSize;
        int desiredHeight = (int) defaultSize;
        int measureWidth, measureHeight;
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // An AT_MOST spec takes the smaller of 25dp and the spec size; an UNSPECIFIED spec takes 25dp.
        if (widthMode == MeasureSpec.EXACTLY) {
            measureWidth = widthSize;
        } else {
            measureWidth = widthMode == MeasureSpec.UNSPECIFIED ? desiredWidth : (int) Math.min(desiredWidth, widthSize);
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            measureHeight = heightSize;
        } else {
            measureHeight = heightMode == MeasureSpec.UNSPECIFIED ? desiredHeight : (int) Math.min(desiredHeight, heightSize);
        }
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        viewWidth = getMeasuredWidth();
        int viewHeight = getMeasuredHeight();
        // The stroke width falls back to a tenth of the width, is capped at a fifth and raised to
        // at least 3 px, so a 75 px view with no stroke_width gets 7.
        strokeWidth = strokeWidth == 0 ? (viewWidth / 10) : strokeWidth;
        strokeWidth = strokeWidth > (viewWidth / 5) ? (viewWidth / 5) : strokeWidth;
        strokeWidth = strokeWidth < 3 ? 3 : strokeWidth;
        center.x = viewWidth / 2;
        center.y = viewHeight / 2;

        // Tick points sit on a 30 by 30 grid scaled to the view: for 75 by 75 they round to
        // (18,35), (33,50) and (55,25).
        tickPoints[0].x = Math.round((viewWidth / 30.0f) * 7);
        tickPoints[0].y = Math.round((viewHeight / 30.0f) * 14);
        tickPoints[1].x = Math.round((viewWidth / 30.0f) * 13);
        tickPoints[1].y = Math.round((viewHeight / 30.0f) * 20);
        tickPoints[2].x = Math.round((viewWidth / 30.0f) * 22);
        tickPoints[2].y = Math.round((viewHeight / 30.0f) * 10);

        // Straight-line lengths of the two strokes, about 21.2 and 33.3 in the 75 px example.
        firstSegmentLength = (float) Math.sqrt(Math.pow((tickPoints[1].x - tickPoints[0].x), 2) + Math.pow((tickPoints[1].y - tickPoints[0].y), 2));
        secondSegmentLength = (float) Math.sqrt(Math.pow((tickPoints[2].x - tickPoints[1].x), 2) + Math.pow((tickPoints[2].y - tickPoints[1].y), 2));
        tickPaint.setStrokeWidth(strokeWidth);

        // Half the stroke is kept clear on every side, and the inner rectangle sits a further 8 px
        // in, so the unchecked square keeps an 8 px border in currentColor.
        int halfStroke = strokeWidth / 2;
        innerRect.set(halfStroke, halfStroke, viewWidth - halfStroke, viewHeight - halfStroke);
        innerRect.inset(8,8);
        outerRect.set(halfStroke, halfStroke, viewWidth - halfStroke, viewHeight - halfStroke);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (checkStyle == 1) {
            drawCircleBox(canvas);
        } else if(checkStyle == 2) {
            drawSquareBox(canvas);
        }
        drawTickIfNeeded(canvas);
    }

    private void drawSquareBox(Canvas canvas) {
        // Checked fills the whole rounded square; unchecked paints the inner rectangle over it in
        // colorUnchecked, leaving a ring.
        if (checked) {
            backgroundPaint.setColor(currentColor);
            canvas.drawRoundRect(outerRect, 12, 12, backgroundPaint);
        } else {
            backgroundPaint.setColor(currentColor);
            canvas.drawRoundRect(outerRect, 12, 12, backgroundPaint);
            backgroundPaint.setColor(colorUnchecked);
            canvas.drawRoundRect(innerRect, 12, 12, backgroundPaint);
        }
    }

    private void drawCircleBox(Canvas canvas) {
        // The outer disc follows scaleFactor and the inner disc in colorUnchecked follows
        // colorProgress, so at 1 only a ring of strokeWidth shows and at 0 the disc is solid; a 75
        // px view with stroke 7 gives radii 37 and 30.
        float outtercircleradius = center.x * scaleFactor;
        float innercircleradius = (center.x - strokeWidth) * colorProgress;

        backgroundPaint.setColor(currentColor);
        // Draw the outer circle
        canvas.drawCircle(center.x, center.y, outtercircleradius, backgroundPaint);
        checkedFillPaint.setColor(colorUnchecked);
        // Draw the inner circle with the unchecked color
        canvas.drawCircle(center.x, center.y, innercircleradius, checkedFillPaint);
    }

    private void drawTickIfNeeded(Canvas canvas) {
        if (tickReady && isChecked()) {
            drawTick(canvas);
        }
    }

    private void drawTick(Canvas canvas) {
        tickPath.reset();
        // First stroke: progress is advanced before drawing, then clamped to the corner so the
        // second stroke starts exactly there.
        if (tickProgress < firstSegmentLength) {
            // Each frame adds viewWidth / 20 but at least 3 px; a 75 px view adds 3.75, so a first
            // stroke of about 21.2 takes 6 frames.
            tickProgress = (viewWidth / 20.0f) < 3 ? (tickProgress + 3) : (tickProgress + (viewWidth / 20.0f));
            float stopX = tickPoints[0].x + ((tickPoints[1].x - tickPoints[0].x) * tickProgress) / firstSegmentLength;
            float stopY = tickPoints[0].y + ((tickPoints[1].y - tickPoints[0].y) * tickProgress) / firstSegmentLength;
            tickPath.moveTo(tickPoints[0].x, tickPoints[0].y);
            tickPath.lineTo(stopX, stopY);
            canvas.drawPath(tickPath, tickPaint);
            if (tickProgress > firstSegmentLength) {
                tickProgress = firstSegmentLength;
            }
        } else {
            // Second stroke: the first stroke is redrawn whole, then the second up to the current
            // progress.
            tickPath.moveTo(tickPoints[0].x, tickPoints[0].y);
            tickPath.lineTo(tickPoints[1].x, tickPoints[1].y);
            canvas.drawPath(tickPath, tickPaint);
            if (tickProgress < (firstSegmentLength + secondSegmentLength)) {
                float stopX = tickPoints[1].x + ((tickPoints[2].x - tickPoints[1].x) * (tickProgress - firstSegmentLength)) / secondSegmentLength;
                float stopY = tickPoints[1].y - ((tickPoints[1].y - tickPoints[2].y) * (tickProgress - firstSegmentLength)) / secondSegmentLength;
                tickPath.reset();
                tickPath.moveTo(tickPoints[1].x, tickPoints[1].y);
                tickPath.lineTo(stopX, stopY);
                canvas.drawPath(tickPath, tickPaint);
                // Same step as the first stroke but using integer division, so a 75 px view adds 3
                // per frame.
                tickProgress = (viewWidth / 20) < 3 ? (tickProgress + 3) : (tickProgress + (viewWidth / 20));
            } else {
                tickPath.reset();
                tickPath.moveTo(tickPoints[1].x, tickPoints[1].y);
                tickPath.lineTo(tickPoints[2].x, tickPoints[2].y);
                canvas.drawPath(tickPath, tickPaint);
            }
        }

        // Until the full length is reached, another frame is requested after 10 ms, and that
        // onDraw runs drawTick again.
        if (tickProgress < firstSegmentLength + secondSegmentLength) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    postInvalidate();
                }
            }, 10);
        }
    }

    private void startCheckAnimation() {
        // Scale and color change animation
        ValueAnimator colorValueAnimator = ValueAnimator.ofFloat(1, 0);
        // The color change takes two thirds of animDuration, 200 ms for the default 300.
        colorValueAnimator.setDuration((animDuration / 3) * 2);
        colorValueAnimator.setInterpolator(new LinearInterpolator());
        colorValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                colorProgress = (Float) valueAnimator.getAnimatedValue();
                // colorProgress falls from 1 to 0, so the blend ratio rises from 0 to 1, moving
                // from colorUnchecked to colorChecked.
                currentColor = blendColor(colorUnchecked, colorChecked, 1 - colorProgress);
                postInvalidate();
            }
        });
        colorValueAnimator.start();

        // Scale goes from 1 down to 0.8 and back over the whole duration; only drawCircleBox uses
        // it.
        ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
        scaleValueAnimator.setDuration(animDuration);
        scaleValueAnimator.setInterpolator(new LinearInterpolator());
        scaleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scaleFactor = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleValueAnimator.start();
        // The tick appears only after this delay, once tickReady is set.
        scheduleTickShow();
    }

    private void startUncheckAnimation() {
        // Scale and color change animation
        ValueAnimator colorValueAnimator = ValueAnimator.ofFloat(0, 1);
        colorValueAnimator.setDuration(animDuration);
        colorValueAnimator.setInterpolator(new LinearInterpolator());
        colorValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                colorProgress = (Float) valueAnimator.getAnimatedValue();
                // Unchecking blends from colorChecked to uncheckedStrokeColor while the inner disc
                // grows back; no tick is scheduled, as drawTickIfNeeded needs isChecked.
                currentColor = blendColor(colorChecked, uncheckedStrokeColor, colorProgress);
                postInvalidate();
            }
        });
        colorValueAnimator.start();

        ValueAnimator scaleValueAnimator = ValueAnimator.ofFloat(1, 0.8f, 1);
        scaleValueAnimator.setDuration(animDuration);
        scaleValueAnimator.setInterpolator(new LinearInterpolator());
        scaleValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                scaleFactor = (float) valueAnimator.getAnimatedValue();
                postInvalidate();
            }
        });
        scaleValueAnimator.start();
    }

    private void scheduleTickShow() {
        // Enable tick drawing
        postDelayed(new Runnable() {
            @Override
            public void run() {
                tickReady = true;
                postInvalidate();
            }
        }, animDuration);
    }

    /**
     * Mixes each RGB channel linearly, ratio 0 giving color1 and 1 giving color2, and forces alpha
     * to 255; channels 200 and 100 at 0.5 give 150.
     */
    private static int blendColor(int color1, int color2, float ratio) {
        int alpha = 255;
        int red = (int) ((((color1 & 0x00FF0000) >> 16) * (1 - ratio)) + (((color2 & 0x00FF0000) >> 16) * (ratio)));
        int green = (int) ((((color1 & 0x0000FF00) >> 8) * (1 - ratio)) + (((color2 & 0x0000FF00) >> 8) * (ratio)));
        int blue = (int) (((color1 & 0x000000FF) * (1 - ratio)) + ((color2 & 0x000000FF) * (ratio)));
        return Color.argb(alpha, red, green, blue);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.checkedChangeListener = onCheckedChangeListener;
    }

    /**
     * Animates only on a real change and, unlike setCheckedAnimated, never notifies the listener.
     */
    public void setAnimationChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            this.tickReady = false;
            this.tickProgress = 0;
            if (checked) {
                startCheckAnimation();
            } else {
                startUncheckAnimation();
            }
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(MaterialCheckBox materialCheckBox, boolean isChecked);
    }
}
