package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elmetra.snow.widget.support.FlexibleDividerDecoration;

/**
 * Divider that follows each item, inset horizontally by per-position margins from the
 * SizeProvider.
 */
public class DividerDecoration extends FlexibleDividerDecoration {

    public interface SizeProvider {

        /**
         * Returns the left margin {@code px} of the divider.
         *
         * @param position the position of the target item.
         * @param parent   the RecyclerView.
         * @return the left margin {@code px} of the divider.
         */
        int getStartMargin(int position, RecyclerView parent);

        /**
         * Returns the right margin {@code px} of the divider.
         *
         * @param position the position of the target item.
         * @param parent   the RecyclerView.
         * @return the right margin {@code px} of the divider.
         */
        int getEndMargin(int position, RecyclerView parent);
    }

    /**
     * Must not be null: dividerBounds calls it for every divider.
     */
    private DividerDecoration.SizeProvider sizeProvider;

    protected DividerDecoration(DividerDecoration.Builder builder) {
        super(builder);
        sizeProvider = builder.sizeProvider;
    }

    /**
     * Calculates the bounds of the divider. In case of using a drawable as a divider, the bound
     * will be the boundaries in which the drawable is drawn. In case of using a color as divider,
     * the bound is a surface to be filled with that color.
     *
     * @param itemPosition the position of the target item.
     * @param parent       the RecyclerView to which this ItemDecoration is attached.
     * @return the Rect that determines the boundaries of the divider.
     */
    @Override
    protected Rect dividerBounds(int itemPosition, RecyclerView parent, View child) {
        final Rect bounds = new Rect(0, 0, 0, 0);
        // Translation is added so the divider moves with an item during animations instead of
        // staying at its laid-out place.
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);

        final RecyclerView.LayoutParams params =
                (RecyclerView.LayoutParams) child.getLayoutParams();

        bounds.left = parent.getPaddingLeft() + sizeProvider.getStartMargin(itemPosition, parent) + translationX;
        bounds.right = parent.getWidth() - parent.getPaddingRight()
                - sizeProvider.getEndMargin(itemPosition, parent)
                + translationX;
        final int length = getDividerSize(itemPosition, parent);
        // Drawable dividers get a box of the divider's height. Paint dividers get a zero-height
        // line that the stroke is drawn around.
        if (dividerType
                == FlexibleDividerDecoration.DividerType.DRAWABLE) {
            // Inside the item, the drawable's box ends at the item's bottom instead of starting
            // there.
            if (insideItem) {
                bounds.bottom = child.getBottom() + params.bottomMargin + translationY;
                bounds.top = bounds.bottom - length;
            } else {
                bounds.top = child.getBottom() + params.bottomMargin + translationY;
                bounds.bottom = bounds.top + length;
            }
        } else {
            // A stroke is centred on its line, so the line sits half the stroke width from the
            // edge. With edge 100 and width 4, the inside line at 98 covers 96..100, and the
            // outside line at 102 covers 100..104.
            if (insideItem) {
                bounds.top = child.getBottom() +
                        params.bottomMargin - length / 2 + translationY;
            } else {
                bounds.top = child.getBottom() +
                        params.bottomMargin + length / 2 + translationY;
            }
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    /**
     * Space is reserved below an item only when the divider is drawn outside it; inside, the
     * divider overlaps the item's own area.
     */
    @Override
    protected void applyItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (insideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            final int size = getDividerSize(itemPosition, parent);
            outRect.set(0, 0, 0, size);
        }
    }

    /**
     * Size source by priority: paint stroke width (truncated to int), then the size provider, then
     * the drawable's intrinsic height. Having none of the three set throws.
     */
    private int getDividerSize(int itemPosition, RecyclerView parent) {
        int mSize;
        if (paintProvider != null) {
            mSize = (int) paintProvider.dividerPaint(itemPosition, parent).getStrokeWidth();
        } else if (dividerSizeProvider != null) {
            mSize = dividerSizeProvider.dividerSize(itemPosition, parent);
        } else if (drawableProvider != null) {
            mSize = drawableProvider.dividerDrawable(itemPosition, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
        return mSize;
    }

    /**
     * Builder class for {@link DividerDecoration}
     */
    public static class Builder extends FlexibleDividerDecoration.Builder<DividerDecoration.Builder> {

        private DividerDecoration.SizeProvider sizeProvider;

        /**
         * Default margins are zero on both sides for every position.
         */
        public Builder(Context context) {
            super(context);

            sizeProvider = new DividerDecoration.SizeProvider() {
                @Override
                public int getStartMargin(int position, RecyclerView parent) {
                    return 0;
                }

                @Override
                public int getEndMargin(int position, RecyclerView parent) {
                    return 0;
                }
            };
        }

        /**
         * Sets the left and right margins of the divider. By default, the left and right margins
         * are set to zero.
         *
         * @param startMargin the left margin {@code px} of the divider.
         * @param endMargin   the right margin {@code px} of the divider.
         * @return The Builder, for chaining calls.
         */
        public DividerDecoration.Builder setSize(final int startMargin, final int endMargin) {
            return setSizeProvider(new DividerDecoration.SizeProvider() {
                @Override
                public int getStartMargin(int position, RecyclerView parent) {
                    return startMargin;
                }

                @Override
                public int getEndMargin(int position, RecyclerView parent) {
                    return endMargin;
                }
            });
        }

        /**
         * Arguments are dimension resource ids, converted to pixels once, here.
         */
        public DividerDecoration.Builder setSizeResource(int startMargin, int endMargin) {
            return setSize(
                    resources.getDimensionPixelSize(startMargin),
                    resources.getDimensionPixelSize(endMargin)
            );
        }

        /**
         * Sets the provider to specify the left and right margins of each divider.
         *
         * @param provider the provider to specify the margins of each divider.
         * @return The Builder, for chaining calls.
         */
        public DividerDecoration.Builder setSizeProvider(SizeProvider provider) {
            // Replaces the margins from any earlier setSize or setSizeResource call; the last call
            // wins.
            this.sizeProvider = provider;
            return this;
        }

        /**
         * Builds a {@link DividerDecoration} object with the specified parameters.
         *
         * @return the {@link DividerDecoration} object
         * @see #setSizeProvider(SizeProvider)
         */
        public DividerDecoration build() {
            // The superclass check runs before the decoration is created.
            super.validateParams();
            return new DividerDecoration(this);
        }
    }
}
