/*
 * Shows up to nine photo thumbnails as tiles on a 12 by 12 GridLayout, with a fixed arrangement
 * for each photo count. The photo list arrives through setSize, but views are only built once
 * cellSize, one twelfth of the measured side, is known, so the first measure or a size change
 * triggers updateLayout. Each rebuild drops all children, creates new ImageViews that load the
 * thumbnails, and wires their clicks to the listener. It then places each view from a four-number
 * span entry per photo. A null or empty list hides the layout.
 */
package com.elmetra.snowx.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.elmetra.snowx.entity.Photo;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

import unnamed.ImageLoader;
import unnamed.PhotoItem;

public class PhotoLayout extends GridLayout {
    /**
     * Side of one grid cell in pixels; 0 until the first measure, and every child's width and
     * height is a span times this value.
     */
    private int cellSize;
    private ArrayList<Photo> photos;
    PhotoLayout.OnItemClickListener itemClickListener;
    /**
     * When true, placeViews adds 1px inner margins; the setter does not rebuild, so a change
     * applies from the next updateLayout.
     */
    private boolean hasGap = true;

    public PhotoLayout(Context context) {
        this(context, (AttributeSet)null);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Twelve rows and columns let the span tables express halves (6) and thirds (4 and 8) of
        // the side; ALIGN_MARGINS makes the gap margins part of each cell's alignment.
        this.setRowCount(12);
        this.setColumnCount(12);
        this.setOrientation(GridLayout.HORIZONTAL);
        this.setAlignmentMode(GridLayout.ALIGN_MARGINS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the first measure sets cellSize, and from the width alone: a 1080px-wide layout
        // gives 1080 / 12 = 90px cells. Later changes come through onSizeChanged.
        if(this.cellSize <= 0) {
            this.cellSize = this.getMeasuredWidth() / 12;
            this.updateLayout();
        }

    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Uses the shorter side so the square grid fits both dimensions, e.g. 1080x720 gives 60px
        // cells; it rebuilds only when the size is non-zero and actually differs.
        int size = Math.min(newWidth, newHeight) / 12;
        if(size > 0 && size != this.cellSize) {
            this.cellSize = size;
            this.updateLayout();
        }

    }

    private void updateLayout() {
        // A null or empty list hides the whole view with GONE rather than leaving an empty grid.
        if(this.photos != null && this.photos.size() != 0) {
            final int count = this.photos.size();
            this.setVisibility(View.VISIBLE);
            // Fresh views are created on every rebuild, so earlier ImageViews and their listeners
            // are discarded.
            final ArrayList imageViews = this.createImageViews(count);

            for(int i = 0; i < count; ++i) {
                final Photo photo = this.photos.get(i);
                final String thumbPath = photo.thumbPath;
                final ImageView imageView = (ImageView)imageViews.get(i);
                imageView.setClickable(true);
                // position and photo are captured per view, while the listener field is read at
                // click time, so a listener set after layout still receives clicks.
                final int position = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if(PhotoLayout.this.itemClickListener != null) {
                            PhotoItem item = new PhotoItem();
                            item.position = position;
                            item.path = photo.path;
                            item.thumbPath = photo.thumbPath;
                            // The listener gets every ImageView of this layout along with a
                            // PhotoItem that copies the clicked photo's index and paths.
                            PhotoLayout.this.itemClickListener.onItemClick(imageViews, item);
                        }

                    }
                });
            }

            this.layoutViews(imageViews);
        } else {
            this.setVisibility(View.GONE);
        }

    }

    public void setHasGap(boolean hasGap) {
        this.hasGap = hasGap;
    }

    /**
     * Stores the list and rebuilds the views if the cell size is already known. Otherwise views
     * are built later by updateLayout, on the first measure or on a size change.
     */
    public void setSize(ArrayList<Photo> photos) {
        this.photos = photos;
        if(this.cellSize > 0) {
            this.updateLayout();
        }
    }

    private void layoutViews(ArrayList<ImageView> imageViews) {
        // Old children are cleared first because each rebuild adds a complete new set of views at
        // indexes from 0 upwards.
        this.removeAllViews();
        int[] table = this.getSpanTable(imageViews.size());
        this.placeViews(table, imageViews);
    }

    // Four entries per photo on the 12x12 grid: row start, row span, column start, column span.
    private int[] getSpanTable(int count) {
        // Counts 1 to 8 each have their own arrangement; any other count uses the last table, a
        // 3x3 grid of 4x4 cells. For two photos, {0,12,0,6} and {0,12,6,6} give two full-height
        // halves side by side.
        return count == 1? new int[]{0, 12, 0, 12}: (count == 2? new int[]{0, 12, 0, 6, 0, 12, 6, 6}: (count == 3? new int[]{0, 6, 0, 12, 6, 6, 0, 6, 6, 6, 6, 6}: (count == 4? new int[]{0, 6, 0, 6, 6, 6, 0, 6, 0, 6, 6, 6, 6, 6, 6, 6}: (count == 5? new int[]{0, 8, 0, 6, 0, 8, 6, 6, 8, 4, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4}: (count == 6? new int[]{0, 8, 0, 8, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4}: (count == 7? new int[]{0, 4, 0, 6, 0, 4, 6, 6, 4, 8, 0, 6, 4, 8, 6, 6, 8, 4, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4}: (count == 8? new int[]{0, 4, 0, 6, 0, 4, 6, 6, 4, 8, 0, 4, 4, 8, 4, 4, 4, 8, 8, 4, 8, 4, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4}: new int[]{0, 4, 0, 4, 0, 4, 4, 4, 0, 4, 8, 4, 4, 4, 0, 4, 4, 4, 4, 4, 4, 4, 8, 4, 8, 4, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4})))))));
    }

    private void placeViews(int[] table, ArrayList<ImageView> imageViews) {
        // The loop stops when either the views or the table entries run out, so with more than
        // nine photos only the first nine are added.
        for(int i = 0; i < imageViews.size() && i * 4 < table.length; ++i) {
            ImageView imageView = imageViews.get(i);
            Spec rowSpec = GridLayout.spec(table[i * 4], table[i * 4 + 1]);
            Spec colSpec = GridLayout.spec(table[i * 4 + 2], table[i * 4 + 3]);
            LayoutParams layoutParams = new LayoutParams(rowSpec, colSpec);
            // Width comes from the column span and height from the row span: with 90px cells, a
            // span of 6 gives 540px.
            layoutParams.width = table[i * 4 + 3] * this.cellSize;
            layoutParams.height = table[i * 4 + 1] * this.cellSize;
            // For the right half of two photos, column start 6 gives a left margin of 1 and 6 + 6
            // = 12 gives a right margin of 0; rows 0 to 12 give top and bottom margins of 0.
            if(this.hasGap) {
                // 1px gap on every side that does not touch the grid border
                layoutParams.setMargins(table[i * 4 + 2] == 0?0:1, table[i * 4] == 0?0:1, table[i * 4 + 2] + table[i * 4 + 3] == 12?0:1, table[i * 4] + table[i * 4 + 1] == 12?0:1);
            }

            this.addView(imageView, i, layoutParams);
        }

    }

    /**
     * Reads photos by index, so it relies on updateLayout having checked that the list holds count
     * entries; each view's thumbnail path is handed to ImageLoader's display.
     */
    private ArrayList<ImageView> createImageViews(int count) {
        ArrayList imageViews = new ArrayList();

        for(int i = 0; i < count; ++i) {
            ImageView imageView = new ImageView(this.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setBackgroundColor(0);
            String thumbPath = this.photos.get(i).thumbPath;
            ImageLoader.getInstance().display(imageView, thumbPath);
            imageViews.add(imageView);
        }

        return imageViews;
    }

    public void setOnItemClickListener(PhotoLayout.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Callback for a tapped thumbnail, invoked from the click listeners set in updateLayout.
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<ImageView> imageViews, PhotoItem item);
    }
}
