/*
 * Shows an image in a square whose side is the measured width, scaled through an image matrix so
 * the image's width fills that side. Each image setter records the image width and rebuilds the
 * matrix along with a layout request, while size changes rebuild it without one. The height is
 * scaled by the same factor from the top-left corner.
 */
package com.elmetra.snow.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    private int side;
    private int imageWidth;

    public SquareImageView(Context context) {
        this(context, null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With the MATRIX scale type the view draws using exactly the matrix built in
        // updateImageMatrix.
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        side = getMeasuredWidth();
        // The height is replaced by the width, whatever the height spec allowed.
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        side = w;
        updateImageMatrix(false);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        clearImage();
        if (drawable != null) {
            // Intrinsic width can be -1 for drawables with no size, which leaves the scale at 1.
            imageWidth = drawable.getIntrinsicWidth();
            super.setImageDrawable(drawable);
            refreshImageMatrix();
        } else {
            super.setImageDrawable(null);
        }
    }

    @Override
    public void setImageResource(int resId) {
        clearImage();
        super.setImageResource(resId);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            imageWidth = drawable.getIntrinsicWidth();
            refreshImageMatrix();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        clearImage();
        if (bitmap != null) {
            imageWidth = bitmap.getWidth();
            super.setImageBitmap(bitmap);
            refreshImageMatrix();
        } else {
            super.setImageBitmap(null);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearImage();
    }

    private void clearImage() {
        // Runs before each new image and on detach, and acts only if a drawing cache exists.
        if (getDrawingCache() != null) {
            destroyDrawingCache();
            setImageBitmap(null);
        }
    }

    private void refreshImageMatrix() {
        updateImageMatrix(true);
    }

    // Scales the image so its width fills the square side
    private void updateImageMatrix(boolean isRefresh) {
        Matrix matrix = new Matrix();
        // A 300 px side and a 600 px wide image give 0.5; a width of 0 or less keeps the scale at
        // 1.
        float scale = imageWidth > 0 ? (float) side / (float) imageWidth : 1f;
        matrix.postScale(scale, scale);
        setImageMatrix(matrix);
        if (isRefresh) {
            requestLayout();
        }
    }
}
