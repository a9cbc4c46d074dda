/*
 * Stand-in for the FlexibleDivider RecyclerView library (its FlexibleDividerDecoration), which no
 * registry serves under the members the app's DividerDecoration uses: draws a divider of a colour
 * and thickness after each row, at the bounds the subclass computes.
 */
package com.elmetra.snow.widget.support;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public enum DividerType {
        DRAWABLE, PAINT
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable dividerDrawable(int position, RecyclerView parent);
    }

    protected DividerType dividerType = DividerType.PAINT;
    protected boolean insideItem;
    protected PaintProvider paintProvider;
    protected SizeProvider dividerSizeProvider;
    protected DrawableProvider drawableProvider;

    protected FlexibleDividerDecoration(Builder builder) {
        final Paint paint = new Paint();
        paint.setColor(builder.color);
        paint.setStrokeWidth(builder.size);
        paintProvider = new PaintProvider() {
            @Override
            public Paint dividerPaint(int position, RecyclerView parent) {
                return paint;
            }
        };
    }

    protected abstract Rect dividerBounds(int position, RecyclerView parent, View child);

    protected abstract void applyItemOffsets(Rect outRect, int position, RecyclerView parent);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Rect bounds = dividerBounds(position, parent, child);
            if (dividerType == DividerType.DRAWABLE) {
                Drawable drawable = drawableProvider.dividerDrawable(position, parent);
                drawable.setBounds(bounds);
                drawable.draw(c);
            } else {
                c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, paintProvider.dividerPaint(position, parent));
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        applyItemOffsets(outRect, parent.getChildAdapterPosition(view), parent);
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context context;
        protected final Resources resources;
        private int color = 0xFFE0E0E0;
        private int size = 1;

        public Builder(Context context) {
            this.context = context;
            this.resources = context.getResources();
        }

        public T color(int color) {
            this.color = color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T size(int size) {
            this.size = size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            return size(resources.getDimensionPixelSize(sizeId));
        }

        protected void validateParams() {
            if (size < 0) {
                throw new IllegalArgumentException("divider size must not be negative");
            }
        }
    }
}
