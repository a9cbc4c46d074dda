/*
 * Lays out up to nine photos in a 12 by 12 GridLayout, using a fixed template for each photo
 * count, and loads each photo into a centre-cropped ImageView; a click either goes to a listener
 * or opens ImagePreviewActivity. setSize replaces the shared imageInfos list, rebuilds the
 * children through showPhotos, createImageViews and placeImages, and then requests a layout. Each
 * child's PhotoLayoutParams holds the whole template, four ints per child (row start, row span,
 * column start, column span). onMeasure reads it by child index and sizes cells in units of one
 * twelfth of the measured width. A single photo skips the templates, and its height is picked from
 * the width and height read out of its file name.
 */
package com.elmetra.bowtie.image;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elmetra.bowtie.preview.ImagePreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityInitializer;
import rx.functions.Action1;
import unnamed.ImageInfo;
import unnamed.PhotoItem;
import com.elmetra.snowx.entity.Photo;
import com.elmetra.snowx.R;
import unnamed.ImageUtils;
import unnamed.Logger;
import com.jakewharton.rxbinding.view.RxView;

public class PhotoLayout extends GridLayout {
    /**
     * Shared by display, click handlers and openPreview; its first child-count entries line up one
     * to one with the child views.
     */
    private ArrayList<ImageInfo> imageInfos;
    /**
     * One twelfth of the measured width plus 0.5, set in onMeasure and also read by placeImages;
     * it is 0 until the first measure pass.
     */
    private float unitSize;
    /**
     * When true, multi-photo cells get 1-pixel margins on each side that does not touch the grid
     * edge.
     */
    private boolean hasGap = true;
    /**
     * When set, clicks go to it instead of opening the preview.
     */
    private OnItemClickListener itemClickListener;

    public PhotoLayout(Context context) {
        this(context, null);
    }

    public PhotoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        imageInfos = new ArrayList<>();
        // A 12 by 12 grid, so every template span is in twelfths of the width.
        setRowCount(12);
        setColumnCount(12);
        setOrientation(GridLayout.HORIZONTAL);
        setPrinter(null);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // XML-inflated children get PhotoLayoutParams, the type onMeasure casts every child's
        // params to.
        return createLayoutParams(attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first pass only yields the width; for example, 1080 px gives a unitSize of 90.5.
        unitSize = getMeasuredWidth() / 12f + 0.5f;
        int childCount = getChildCount();
        // A lone child ignores its spans: it is 12 units wide (8*3/2), and 16 units tall when
        // landscape is set or 9 otherwise; at 1080 px that is 1086 by 1448 or 1086 by 814.
        if (childCount == 1) {
            View child = getChildAt(0);
            PhotoLayoutParams lp = (PhotoLayoutParams) child.getLayoutParams();
            int width;
            int height;
            if (lp.landscape) {
                width = (int) (unitSize * 8 * 3 / 2f);
                height = (int) (unitSize * 8 * 2);
            } else {
                width = (int) (unitSize * 8 * 3 / 2f);
                height = (int) (unitSize * 9f);
            }
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            lp.width = width;
            lp.height = height;
        } else {
            // Child i reads its own group from the shared template at i*4, so child order must
            // match template order; width comes from the column span and height from the row span.
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                PhotoLayoutParams lp = (PhotoLayoutParams) child.getLayoutParams();
                int width = (int) (lp.spans[i * 4 + 3] * unitSize);
                int height = (int) (lp.spans[i * 4 + 1] * unitSize);
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                lp.width = width;
                lp.height = height;
            }
        }
        // Measured again so that GridLayout works with the exact widths and heights just written
        // into the children's params.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The height is then forced: the single-photo cell height, or 12 units (a square) for
        // every template.
        if (childCount == 1) {
            PhotoLayoutParams lp = (PhotoLayoutParams) getChildAt(0).getLayoutParams();
            setMeasuredDimension(getMeasuredWidth(), lp.landscape ? (int) (unitSize * 8 * 2) : (int) (unitSize * 9f));
        } else {
            setMeasuredDimension(getMeasuredWidth(), (int) (unitSize * 12));
        }
    }

    private void showPhotos() {
        // An empty list removes the previous photos and hides the view. At most 9 images are
        // shown, because the templates stop at 9.
        if (imageInfos.size() > 0) {
            int count = Math.min(imageInfos.size(), 9);
            setVisibility(VISIBLE);
            ArrayList<ImageView> pics = createImageViews(count);
            addImageViews(pics);
        } else {
            removeAllViews();
            setVisibility(GONE);
        }
    }

    /**
     * Records each child's current size and window position, less the status bar height, into the
     * matching ImageInfo so the preview can start where each photo sits; only the first
     * getChildCount() entries are updated, while the whole list goes into the bundle.
     */
    private void openPreview(int currentItem) {
        final int childCount = getChildCount();
        final int statusBarHeight = ActivityInitializer.getStatusBarHeight(getContext());
        for (int i = 0; i < childCount; i++) {
            ImageInfo info = imageInfos.get(i);
            View view = getChildAt(i);
            info.width =  view.getWidth();
            info.height = view.getHeight();
            int[] location = new int[2];
            view.getLocationInWindow(location);
            info.left = location[0];
            info.top = location[1] - statusBarHeight;
        }
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("IMAGE_INFO", imageInfos);
        bundle.putInt("CURRENT_ITEM", currentItem);
        // hashCode() goes along as a token identifying this layout instance.
        bundle.putInt("token", hashCode());
        intent.putExtras(bundle);
        // getContext() must be an Activity, since it is cast next to turn off the window
        // transition with overridePendingTransition(0, 0).
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(0, 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives every created ImageView in child order, plus a PhotoItem with the clicked index,
     * url and thumbnail url.
     */
    public interface OnItemClickListener {
        void onItemClick(ArrayList<ImageView> imageViews, PhotoItem item);
    }

    /**
     * Read only in placeImages, so it takes effect on the next setSize.
     */
    public void setHasGap(boolean hasGap) {
        this.hasGap = hasGap;
    }

    /** The older lists' photos, shown the same way: the path is the image, the thumbnail its preview. */
    public void setSize(ArrayList<Photo> photos) {
        // Only url and thumbUrl are filled here; placeImages later sets the target sizes and
        // openPreview sets the on-screen bounds.
        ArrayList<ImageInfo> list = new ArrayList<>();
        for (Photo photo : photos) {
            ImageInfo info = new ImageInfo();
            info.url = photo.path;
            info.thumbUrl = photo.thumbPath;
            list.add(info);
        }
        setSize(list);
    }

    /**
     * Copies the entries into the field, so adding to or removing from the caller's list later
     * does not reach the view; showPhotos rebuilds all children and requestLayout remeasures them.
     */
    public void setSize(List<ImageInfo> list) {
        imageInfos.clear();
        imageInfos.addAll(list);
        showPhotos();
        requestLayout();
    }

    /**
     * Grid params that also carry the shared template array and, for a lone photo, the landscape
     * flag that picks its height.
     */
    public class PhotoLayoutParams extends GridLayout.LayoutParams {

        boolean landscape = false;
        int[] spans;

        public PhotoLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public PhotoLayoutParams(GridLayout.Spec rowSpec, GridLayout.Spec columnSpec) {
            super(rowSpec, columnSpec);
        }
    }

    private void addImageViews(ArrayList<ImageView> pics) {
        // Old children are removed first, so indices 0 to n-1 match both the new template and
        // imageInfos.
        removeAllViews();
        int[] spans = getLayoutTemplate(pics.size());
        placeImages(spans, pics);
    }

    private void placeImages(int[] spans, ArrayList<ImageView> pics) {
        int childCount = pics.size();
        // A lone photo spans the whole grid; its cell size mirrors onMeasure but uses unitSize
        // from the last measure pass, and onMeasure rewrites width and height anyway.
        if (childCount == 1) {
            ImageInfo info = imageInfos.get(0);
            boolean isLandscape = isNearStandardRatio(info.url);
            ImageView child = pics.get(0);
            PhotoLayoutParams params = new PhotoLayoutParams(spec(0, 12), spec(0, 12));
            params.landscape = isLandscape;
            params.spans = spans;
            // The same cell size that onMeasure gives a single child.
            params.width = (int) (unitSize * 8 * 3 / 2f);
            params.height = (int) (isLandscape ? unitSize * 8 * 2 : unitSize * 9f);
            info.targetWidth = params.width;
            info.targetHeight = params.height;
            // A lone photo's target size is the full cell, since no margins are applied to it.
            ImageUtils.getImageLoader().display(child, info.url, info.targetWidth , info.targetHeight);
            addView(child, params);
        } else {
            for (int i = 0; i < childCount; i++) {
                ImageView child = pics.get(i);
                // spec(start, size): for example, group {6, 6, 0, 6} in the three-photo template
                // covers rows 6 to 11 and columns 0 to 5.
                GridLayout.Spec rowSpec = spec(spans[i * 4], spans[i * 4 + 1]);
                GridLayout.Spec columnSpec = spec(spans[i * 4 + 2], spans[i * 4 + 3]);
                PhotoLayoutParams params = new PhotoLayoutParams(rowSpec, columnSpec);
                params.spans = spans;
                params.width = (int) (spans[i * 4 + 3] * unitSize);
                params.height = (int) (spans[i * 4 + 1] * unitSize);
                // For that cell the margins are left 0 (column start 0), top 1, right 1 (0+6 is
                // not 12) and bottom 0 (6+6 is 12).
                if (hasGap) {
                    params.setMargins(
                            spans[i * 4 + 2] == 0 ? 0 : 1,
                            spans[i * 4] == 0 ? 0 : 1,
                            spans[i * 4 + 2] + spans[i * 4 + 3] == 12 ? 0 : 1,
                            spans[i * 4] + spans[i * 4 + 1] == 12 ? 0 : 1
                    );
                }
                ImageInfo info = imageInfos.get(i);
                // The loader gets the cell size minus margins as its target size.
                info.targetWidth = params.width - params.leftMargin - params.rightMargin;
                info.targetHeight = params.height - params.topMargin - params.bottomMargin;
                ImageUtils.getImageLoader().display(child, info.url, info.targetWidth, info.targetHeight);
                addView(child, i, params);
            }
        }
    }

    /**
     * Reads width and height from the file name, taking the part from index 33 up to the last dot
     * and splitting it on '_'. Returns true when width/height is nearer 0.75 than 4/3: for
     * example, 1200_1600 gives 0.75 and true, while 1600_1200 gives 1.33 and false. Names of 38
     * characters or fewer, a side under 100, and any parse failure (such as a missing dot or a
     * non-numeric part) all give false.
     */
    private boolean isNearStandardRatio(String path) {
        boolean isLandscape = false;
        try {
            if (!TextUtils.isEmpty(path)) {
                String name = new File(path).getName();
                if (!TextUtils.isEmpty(name) && name.length() > 38) {
                    String whInfo = name.substring(33, name.lastIndexOf("."));
                    Logger.warn(whInfo);
                    String[] hwInfo = whInfo.split("_");
                    int sharpW = Integer.valueOf(hwInfo[0]);
                    int sharpH = Integer.valueOf(hwInfo[1]);
                    if (sharpW < 100 || sharpH < 100) return false;
                    if (Math.abs(0.75f - (float) sharpW / sharpH) < Math.abs(1.3333334f - (float) sharpW / sharpH)) {
                        isLandscape = true;
                    } else {
                        Logger.warn("unitSize:" + unitSize + " whInfo:" + whInfo + "  sourceW:" + sharpW + " sourceH:" + sharpH);
                    }
                }
            }
        } catch (Exception e) {

        }
        return isLandscape;
    }

    /**
     * Builds count placeholder ImageViews and wires each one's clicks to its own captured index.
     */
    private ArrayList<ImageView> createImageViews(int count) {
        ArrayList<ImageView> layouts = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setClickable(true);
            view.setImageResource(R.drawable.default_holder_image);
            final int index = i;
            // throttleFirst lets one click through and drops the rest for 800 ms, so a double tap
            // acts once.
            RxView.clicks(view)
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<Void>() {
                        @Override
                        public void call(Void aVoid) {
                            // The older lists open the photos themselves.
                            if (itemClickListener != null) {
                                PhotoItem item = new PhotoItem();
                                item.position = index;
                                // imageInfos is read at click time, so the item reflects the list
                                // as it is then.
                                item.path = imageInfos.get(index).url;
                                item.thumbPath = imageInfos.get(index).thumbUrl;
                                // layouts holds all the views, so the listener can map the
                                // position to its view.
                                itemClickListener.onItemClick(layouts, item);
                            } else {
                                openPreview(index);
                            }
                        }
                    });
            layouts.add(view);
        }
        return layouts;
    }

    /**
     * 检查布局参数
     *
     * @param p The supplied LayoutParams to check.
     *          @return true if the supplied LayoutParams are the correct type
     * for this ViewGroup
     */
    @Override
    public boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return super.checkLayoutParams(p) && p instanceof PhotoLayoutParams;
    }

    public PhotoLayoutParams createLayoutParams(AttributeSet attrs) {
        return new PhotoLayoutParams(getContext(), attrs);
    }

    /**
     * @see android.view.ViewGroup#attachViewToParent(View, int,
     * ViewGroup.LayoutParams)
     */
    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams p) {
        super.attachViewToParent(child, index, p);
    }

    /**
     * @see android.view.ViewGroup#detachViewFromParent(View)
     */
    @Override
    protected void detachViewFromParent(View child) {
        super.detachViewFromParent(child);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!isInEditMode()) {

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (!isInEditMode()) {

        }
    }

    /**
     * Each group of four ints gives row start, row span, column start and column span for one
     * child, and each template covers the 12 by 12 grid. Any count outside 1 to 8 gets the
     * nine-cell template.
     */
    private static int[] getLayoutTemplate(int childCount) {
        int[] spans;
        switch (childCount) {
            case 1://12x12
                spans = new int[]{0, 12, 0, 12};
                break;
            case 2://12x12
                // Two half-width cells, full height, side by side.
                spans = new int[]{
                        0, 12, 0, 6,
                        0, 12, 6, 6};
                break;
            case 3://12x12

                // One full-width cell above two half-width cells, each 6 rows tall.
                spans = new int[]{
                        0, 6, 0, 12,
                        6, 6, 0, 6,
                        6, 6, 6, 6};
                break;
            case 4://12x12
                // Groups are listed column by column: top-left, bottom-left, top-right,
                // bottom-right, so the second photo sits bottom-left.
                spans = new int[]{
                        0, 6, 0, 6, 6, 6, 0, 6, 0, 6,
                        6, 6, 6, 6, 6, 6};
                break;
            case 5:
                // Two half-width cells 8 rows tall above three 4 by 4 cells.
                spans = new int[]{
                        0, 8, 0, 6,
                        0, 8, 6, 6,
                        8, 4, 0, 4,
                        8, 4, 4, 4,
                        8, 4, 8, 4};
                break;
            case 6:
                // One 8 by 8 cell at top left, two 4 by 4 cells stacked to its right, and three 4
                // by 4 cells along the bottom.
                spans = new int[]{
                        0, 8, 0, 8,
                        0, 4, 8, 4, 4, 4, 8, 4,
                        8, 4, 0, 4, 8, 4, 4, 4,
                        8, 4, 8, 4};
                break;
            case 7:
                // Two rows of half-width cells, each 4 rows tall, then three 4 by 4 cells.
                spans = new int[]{
                        0, 4, 0, 6,
                        0, 4, 6, 6,
                        4, 4, 0, 6,
                        4, 4, 6, 6,
                        8, 4, 0, 4,
                        8, 4, 4, 4,
                        8, 4, 8, 4};
                break;
            case 8:
                // Two half-width cells on top, then two rows of three 4 by 4 cells.
                spans = new int[]{0, 4, 0, 6, 0, 4, 6, 6, 4, 4, 0, 4, 4, 4, 4, 4,
                        4, 4, 8, 4, 8, 4, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4};
                break;
            default://9
                // A 3 by 3 grid of 4 by 4 cells.
                spans = new int[]{0, 4, 0, 4, 0, 4, 4, 4, 0, 4, 8, 4,
                        4, 4, 0, 4, 4, 4, 4, 4, 4, 4, 8, 4,
                        8, 4, 0, 4, 8, 4, 4, 4, 8, 4, 8, 4};
        }
        return spans;
    }
}
